/*
 * Sends one action on a comment to the "contents" endpoint, then merges the server's reply into
 * the stored comment and redraws its row. The caller chooses which action is sent. load builds the
 * request from the comment's id, the adapter's "itemId" argument and the type of the first comment
 * item's document. It sends the request over a new ZmqClient and unwraps the reply twice: a
 * ContentRequest envelope whose payload is an EmptyMessage. deliver acts only on a non-null result
 * and changes the comment JSONObject it shares with the adapter in place.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;

import app.proto.ReplyProto;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import i.a.task.BackgroundJob;

import java.util.Iterator;

import net.jalvovan.MainActivity;

import org.json.JSONObject;
import org.zeromq.ZMsg;

public class CommentSubmitTask implements BackgroundJob {
    public final ContentDetailAdapter adapter;
    public final JSONObject comment;
    public final ReplyProto.Comment.CommentActionType request;
    public final int position;

    public CommentSubmitTask(ContentDetailAdapter contentDetailAdapter, JSONObject jSONObject, ReplyProto.Comment.CommentActionType commentActionType, int i) {
        this.adapter = contentDetailAdapter;
        this.comment = jSONObject;
        this.request = commentActionType;
        this.position = i;
    }

    @Override
    public Object load() {
        ReplyProto.EmptyMessage response = null;
        try {
            // The "comment" field holds the comment as a JSON string, so it is parsed here to read
            // its id. A missing key or bad JSON jumps to the outer catch, and load returns null.
            JSONObject cm = new JSONObject(this.comment.getString("comment"));
            String uuid;
            if (this.adapter.args.containsKey("itemId")) {
                uuid = this.adapter.args.getString("itemId");
            } else {
                uuid = "";
            }

            String commentId = cm.getString("id");
            ReplyProto.Comment.CommentNote.Builder commentNoteBuilder = ReplyProto.Comment.CommentNote.newBuilder();
            // A failure here, such as an empty commentItems list or a "data" value that is not a
            // Document, is only logged. The note is then built without text or type, and the
            // request still goes out.
            try {
                ReplyProto.Document d = (ReplyProto.Document) this.adapter.commentItems.get(0).get("data");
                commentNoteBuilder.setText(uuid);
                commentNoteBuilder.setType(d.getType());
            } catch (Exception e) {
                AppHelper.logException("ContentDetailAdapter", e);
            }

            // Only the action type, comment id and note carry values. Every other argument is null
            // or -1.
            AbstractMessageLite request = AppHelper.buildCommentRequest(this.adapter.activity, this.request, null, null, null, null, null, -1L, -1, -1, commentId, null, null, null, commentNoteBuilder.build(), null);
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg message = new ZMsg();
                message.add(request.toByteArray());
                ZMsg reply = client.request("contents", message);
                // A null reply leaves response null, so deliver does nothing.
                if (reply != null) {
                    try {
                        // The first frame is the ContentRequest envelope, and its payload bytes
                        // are the EmptyMessage. The inner finally destroys the reply even when
                        // parsing throws, and the outer finally closes the client on every path.
                        ReplyProto.ContentRequest r = ReplyProto.ContentRequest.parseFrom(reply.pop().getData());
                        response = ReplyProto.EmptyMessage.parseFrom(r.getPayload());
                    } finally {
                        reply.destroy();
                    }
                }
            } finally {
                client.close();
            }
        } catch (Exception e) {
            AppHelper.logException("ContentDetailAdapter", e);
        }

        return response;
    }

    @Override
    public void deliver(Object result) {
        ReplyProto.EmptyMessage response = (ReplyProto.EmptyMessage) result;
        if (response != null) {
            try {
                // Status is read by ordinal. 0 merges the changes, 2 calls handleViolation(2,
                // null), and any other value is ignored.
                int status = response.getStatus().ordinal();
                if (status != 0) {
                    if (status == 2) {
                        ((MainActivity) adapter.activity).handleViolation(2, null);
                    }
                } else {
                    JSONObject comment = new JSONObject(this.comment.getString("comment"));
                    // The subtitle is a JSON object of changed fields, and each key overwrites or
                    // adds that key in the comment. For example, {"likes":5} applied to
                    // {"id":"a","likes":4} gives {"id":"a","likes":5}.
                    JSONObject changeset = new JSONObject(response.getSubtitle());
                    Iterator<String> iterator = changeset.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        comment.put(key, changeset.get(key));
                    }

                    // Writing the merged string back into the shared comment object makes the
                    // adapter's data match what notifyItemChanged redraws at the stored position.
                    this.comment.put("comment", comment.toString());
                    this.adapter.notifyItemChanged(this.position);
                }
            } catch (Exception e) {
                AppHelper.logException("ContentDetailAdapter", e);
            }
        }
    }
}
