/*
 * Pins or unpins a comment. load() builds a CommentNote from the "itemId" argument and the
 * fragment's itemType, and picks PIN_COMMENT or UNPIN_COMMENT from pin. It then sends a comment
 * request carrying the json's "id" and the "notificationId" argument to the "contents" endpoint,
 * and unwraps the reply into an EmptyMessage. deliver() acts on the first status constant: it
 * writes the new pinned flag into the json, dismisses the sheet and passes the updated json to
 * ContentDetailAdapter.updatePinned.
 */
package app.ui;

import androidx.annotation.Nullable;

import com.google.protobuf.AbstractMessageLite;

import org.json.JSONObject;

import app.content.adapter.ContentDetailAdapter;
import app.proto.ReplyProto;
import app.proto.SettingsProto;
import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import org.zeromq.ZMsg;

public class PinCommentTask implements BackgroundJob {

    public final ContentDetailFragment fragment;
    public final boolean pin;
    public final JSONObject json;
    public final CommentOptionsBottomSheet dialog;

    public PinCommentTask(ContentDetailFragment fragment, boolean pin, JSONObject json, CommentOptionsBottomSheet dialog) {
        this.fragment = fragment;
        this.pin = pin;
        this.json = json;
        this.dialog = dialog;
    }

    @Nullable
    @Override
    public Object load() {
        ReplyProto.EmptyMessage response = null;

        try {

            // getArguments() must be non-null; the "itemId" value becomes the note's text.
            String message = fragment.getArguments().getString("itemId");
            SettingsProto.Kind kind = this.fragment.itemType;
            ReplyProto.Comment.CommentNote.Builder paragraph = ReplyProto.Comment.CommentNote.newBuilder();
            paragraph.setText(message);
            paragraph.setType(kind);
            ReplyProto.Comment.CommentNote commentNote = paragraph.build();

            ReplyProto.Comment.CommentActionType commentActionType = this.pin ? ReplyProto.Comment.CommentActionType.PIN_COMMENT : ReplyProto.Comment.CommentActionType.UNPIN_COMMENT;

            ReplyProto.Comment.CommentSortType commentSortType = ReplyProto.Comment.CommentSortType.RECENT;


            String notificationId = fragment.getArguments().getString("notificationId");
            // getString throws JSONException when "id" is missing; the outer catch logs it and
            // load() returns null.
            String commentId = this.json.getString("id");

            // Only the action, sort type, comment id, notification id and note are set; every
            // other field is passed as null or -1.
            AbstractMessageLite req = AppHelper.buildCommentRequest(this.fragment.getContext(), commentActionType, commentSortType, null, null, null, null,-1L, -1, -1, commentId, null, null, notificationId, commentNote, null);
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            // The finally block closes the client even when the request or parsing throws.
            try {
                ZMsg requestMessage = new ZMsg();
                requestMessage.add(req.toByteArray());
                ZMsg responseMessage = client.request("contents", requestMessage);
                if (responseMessage != null) {

                    ReplyProto.ContentRequest result = ReplyProto.ContentRequest.parseFrom(responseMessage.pop().getData());
                    response = ReplyProto.EmptyMessage.parseFrom(result.getPayload());
                    responseMessage.destroy();
                }
            } finally {
                client.close();
            }

        } catch (
                Exception ex) {
            AppHelper.logException("ContentDetailFragment", ex);
        }
        return response;

    }

    @Override
    public void deliver(@Nullable Object data) {

        ReplyProto.EmptyMessage result = (ReplyProto.EmptyMessage) data;
        if (result != null) {
            try {

                // Only the first status by ordinal updates anything; other statuses and a null
                // result leave the comment and the sheet unchanged.
                switch (result.getStatus().ordinal()) {
                    case 0: {

                        // The json object is changed in place, so every holder of this same object
                        // sees the new flag. The adapter then receives it as a string, and if the
                        // recycler has no adapter only the dismissal happens.
                        this.json.put("pinned", this.pin);
                        this.dialog.dismiss();

                        //refresh
                        if (this.fragment.binding.recyclerView.getAdapter() != null)
                            ((ContentDetailAdapter)this.fragment.binding.recyclerView.getAdapter()).updatePinned(this.json.toString());

                    }
                    break;
                }
            } catch (Exception ex) {
                AppHelper.logException("ContentDetailFragment", ex);
            }
        }
    }
}
