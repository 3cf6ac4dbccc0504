/*
 * Sends one action on an existing comment and applies the server's answer to that comment's row in
 * CommentReplyAdapter. load builds a request from the given action type, the comment's id and a
 * note naming the item, and sends it with ZmqClient.request to "contents". deliver then merges the
 * returned fields into the comment and redraws its row, or passes status ordinal 2 to the
 * activity's violation handler.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;

import app.proto.ReplyProto;
import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.EmptyMessage;
import app.proto.SettingsProto;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import app.util.AppHelper;

import java.util.Iterator;

import net.jalvovan.MainActivity;

import org.json.JSONObject;
import org.zeromq.ZMsg;

public class CommentEditLoader implements BackgroundJob {

    public final CommentReplyAdapter owner;

    public final JSONObject comment;

    public final ReplyProto.Comment.CommentActionType type;

    public final int position;

    public CommentEditLoader(CommentReplyAdapter owner, JSONObject comment, ReplyProto.Comment.CommentActionType type, int position) {
        this.owner = owner;
        this.comment = comment;
        this.type = type;
        this.position = position;
    }

    @Override
    public Object load() {
        EmptyMessage response = null;

        try {
            String itemId = "";
            if(this.owner.fragment.getArguments().containsKey("itemId")){
                itemId = this.owner.fragment.getArguments().getString("itemId");
            }

            // A comment without "id" throws, so the job returns null and deliver changes
            // nothing.
            String commentId = this.comment.getString("id");

            ReplyProto.Comment.CommentNote.Builder noteBuilder = ReplyProto.Comment.CommentNote.newBuilder();
            try {
                // If reading or setting the itemType fails, the error is logged and the note is
                // built with only the fields set before the failure.
                SettingsProto.Kind type = (SettingsProto.Kind) this.owner.fragment.getArguments().getSerializable("itemType");
                noteBuilder.setText(itemId);
                noteBuilder.setType(type);
            } catch (Exception ex){
                AppHelper.logException("CommentDetailAdapter", ex);
            }
            ReplyProto.Comment.CommentNote note = noteBuilder.build();

            // Unlike the reply-list request, this one passes no sort type and -1 for the timestamp
            // and both counts.
            AbstractMessageLite request = AppHelper.buildCommentRequest(this.owner.activity, this.type, null, null, null, null, null, -1L, -1, -1, commentId, null, null, null, note, null);
            ZmqClient mZmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg msg = new ZMsg();
                msg.add(request.toByteArray());
                ZMsg reply = mZmqClient.request("contents", msg);
                if(reply != null){
                    // A null reply leaves the result null, so deliver changes nothing.
                    response = EmptyMessage.parseFrom(ContentRequest.parseFrom(reply.pop().getData()).getPayload());
                    reply.destroy();
                }
            } finally {
                mZmqClient.close();
            }
        } catch (Exception ex){
            AppHelper.logException("CommentDetailAdapter", ex);
        }

        return response;
    }

    @Override
    public void deliver(Object result) {
        EmptyMessage response = (EmptyMessage) result;

        if(response != null){
            try {
                int status = response.getStatus().ordinal();
                if (status == 0) {
                    // The row is found before merging, while the comment's id is still the one the
                    // row was stored with.
                    int index = currentPosition();
                    // Every key in the returned subtitle JSON overwrites or adds that key on the
                    // comment, and keys absent from it keep their values. If the comment has text
                    // and likes and the subtitle holds only text, likes is unchanged.
                    JSONObject subtitle = new JSONObject(response.getSubtitle());
                    Iterator<String> commentItemIterator = subtitle.keys();
                    while (commentItemIterator.hasNext()){
                        String commentKey = commentItemIterator.next();
                        this.comment.put(commentKey, subtitle.get(commentKey));
                    }
                    // Stored back as a string because comments holds serialized JSON. The row is
                    // looked up again by id, since rows inserted meanwhile may have shifted it.
                    if (index >= 0) {
                        this.owner.comments.set(index, this.comment.toString());
                        this.owner.notifyItemChanged(index);
                    }
                } else if (status == 2) {
                    MainActivity activity = (MainActivity) this.owner.activity;
                    activity.handleViolation(2, null);
                }
            } catch (Exception ex){
                AppHelper.logException("CommentDetailAdapter", ex);
            }
        }
    }

    /**
     * Returns the index of the first row whose parsed "id" equals this comment's id, or -1 when
     * none matches. With duplicate ids, the earliest row wins.
     */
    private int currentPosition() {
        String id = this.comment.optString("id");
        for (int i = 0; i < this.owner.comments.size(); i++) {
            try {
                // String.valueOf turns any entry into text before parsing, so entries that are not
                // strings are compared too.
                if (id.equals(new JSONObject(String.valueOf(this.owner.comments.get(i))).optString("id"))) {
                    return i;
                }
            } catch (Exception ex) {
                // Entries that are not comment JSON are skipped.
            }
        }
        return -1;
    }
}
