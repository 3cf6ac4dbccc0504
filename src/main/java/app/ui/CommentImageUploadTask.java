package app.ui;

import java.io.File;

import org.json.JSONObject;

import app.util.AppHelper;

/**
 * CommentJsonImageUploadTask's upload for a new reply: posts the reply with the picture URL from
 * the reply instead of an edited comment.
 */
public class CommentImageUploadTask extends CommentJsonImageUploadTask {

    public CommentImageUploadTask(CommentDetailFragment fragment, File imageFile, CommentInputFragment target, String message) {
        super(fragment, imageFile, target, null, message);
    }

    @Override
    public void deliver(Object o) {
        try {
            JSONObject jsonObject = new JSONObject((String) o);
            String parentId = target.comment != null ? target.comment.getString("id") : "";
            fragment.submitReply(target, this.message, jsonObject.getString("picture_url"), parentId);
        } catch (Exception e) {
            AppHelper.logException("CommentDetailFragment", e);
        }
    }
}
