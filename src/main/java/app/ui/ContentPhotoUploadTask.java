package app.ui;

import java.io.File;

import org.json.JSONObject;

import app.util.AppHelper;

/**
 * ImageUploadTask2's upload for a new comment: posts the comment with the picture URL from the
 * reply instead of an edited one.
 */
public class ContentPhotoUploadTask extends ImageUploadTask2 {

    public ContentPhotoUploadTask(ContentDetailFragment fragment, File imageFile, CommentInputFragment target, String message) {
        super(fragment, imageFile, target, null, message);
    }

    @Override
    public void deliver(Object o) {
        try {
            JSONObject jsonObject = new JSONObject((String) o);
            // The reply goes under the comment the input was opened for, or top level ("").
            String parentId = target.comment != null ? target.comment.getString("id") : "";
            fragment.postComment(target, this.message, jsonObject.getString("picture_url"), parentId);
        } catch (Exception e) {
            AppHelper.logException("ContentDetailFragment", e);
        }
    }
}
