/*
 * Fetches one batch of replies to a comment and splices them into CommentReplyAdapter. load builds
 * a LIST_REPLY, RECENT request from the first row of the adapter's comments list and sends it with
 * ZmqClient.request to "contents". deliver receives load's result, inserts the replies below that
 * first row and clears the adapter's loading flag. The shared comments list must hold the parent
 * comment's JSON string at index 0.
 */
package app.content.adapter;

import app.proto.ReplyProto;
import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.EmptyMessage;
import app.proto.SettingsProto;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import com.google.protobuf.AbstractMessageLite;
import app.util.AppHelper;
import org.json.JSONObject;
import org.zeromq.ZMsg;

public class CommentDetailLoader implements BackgroundJob {

    public final CommentReplyAdapter owner;

    public CommentDetailLoader(CommentReplyAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object load() {
        EmptyMessage response = null;

        try {
            String itemId = "";
            if(this.owner.fragment.getArguments().containsKey("itemId")){
                itemId = this.owner.fragment.getArguments().getString("itemId");
            }

            String notificationId = "";
            if(this.owner.fragment.getArguments().containsKey("notificationId")){
                notificationId = this.owner.fragment.getArguments().getString("notificationId");
            }

            // The parent comment must be at index 0; a missing entry or a missing "id" throws, and
            // the job returns null.
            JSONObject item = new JSONObject(this.owner.comments.get(0));
            String commentId = item.getString("id");

            ReplyProto.Comment.CommentActionType action = ReplyProto.Comment.CommentActionType.LIST_REPLY;
            ReplyProto.Comment.CommentSortType style = ReplyProto.Comment.CommentSortType.RECENT;
            // With no reply rows yet, the request uses the current time in seconds. Otherwise it
            // uses the timestamp of the row at index 1, and a bad value there keeps the current
            // time.
            long timestamp = System.currentTimeMillis() / 1000L;
            if(this.owner.comments.size() > 1){
                try {
                    item = new JSONObject(this.owner.comments.get(1));
                    timestamp = item.getLong("timestamp");
                } catch (Exception ex){
                    AppHelper.logException("CommentDetailAdapter", ex);
                }
            }

            ReplyProto.Comment.CommentNote.Builder noteBuilder = ReplyProto.Comment.CommentNote.newBuilder();
            // If reading or setting the itemType fails, the error is logged and the note is built
            // with only the fields set before the failure.
            try {
                SettingsProto.Kind type = (SettingsProto.Kind) this.owner.fragment.getArguments().getSerializable("itemType");
                noteBuilder.setText(itemId);
                noteBuilder.setType(type);
            } catch (Exception ex){
                AppHelper.logException("CommentDetailAdapter", ex);
            }
            ReplyProto.Comment.CommentNote note = noteBuilder.build();

            // Page size is 10, and deliver compares against the same number to detect the
            // last page.
            AbstractMessageLite request = AppHelper.buildCommentRequest(this.owner.activity, action, style, null, null, null, null, timestamp, -1, 10, commentId, null, null, notificationId, note,null);
            ZmqClient mZmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg msg = new ZMsg();
                msg.add(request.toByteArray());
                ZMsg reply = mZmqClient.request("contents", msg);
                if(reply != null){
                    // The first frame holds a ContentRequest wrapper whose payload is the
                    // EmptyMessage; a null reply leaves the result null.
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
                // Only ordinal 0 applies the reply; any other status still reaches the loading
                // reset below.
                if (response.getStatus().ordinal() == 0) {
                    this.owner.fragment.isBanned = response.getBanned();
                    for (int i = 0; i < response.getItemCount(); i++) {
                        try {
                            // Each reply is inserted at index 1, so the batch ends up reversed
                            // under the parent: items A then B give parent, B, A, then the older
                            // rows.
                            this.owner.comments.add(1, response.getItem(i));
                        } catch (Exception ex) {
                            AppHelper.logException("CommentDetailAdapter", ex);
                        }
                    }
                    if(response.getItemCount() < 10){
                        this.owner.hideReplyMore = true;
                    }
                    this.owner.notifyDataSetChanged();
                }
            } catch (Exception ex){
                AppHelper.logException("CommentDetailAdapter", ex);
            }
        }
        // Runs for every outcome, including a null response, so the flag never stays set after a
        // failed request.
        this.owner.loading = false;
    }
}
