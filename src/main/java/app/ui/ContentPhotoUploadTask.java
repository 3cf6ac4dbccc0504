package app.ui;

import androidx.fragment.app.Fragment;

import java.io.File;

import org.json.JSONObject;

import app.util.AppHelper;

/**
 * ImageUploadTask2's upload for a new comment: posts the comment (or, from CommentDetailFragment,
 * the reply) with the picture URL from the reply instead of an edited one.
 */
public class ContentPhotoUploadTask extends ImageUploadTask2 {

    public ContentPhotoUploadTask(Fragment fragment, File imageFile, CommentInputFragment target, String message) {
        super(fragment, imageFile, target, null, message);
    }

    @Override
    public void deliver(Object o) {
        try {
            JSONObject jsonObject = new JSONObject((String) o);
            // The reply goes under the comment the input was opened for, or top level ("").
            String parentId = target.comment != null ? target.comment.getString("id") : "";
            if (fragment instanceof CommentDetailFragment) {
                ((CommentDetailFragment) fragment).submitReply(target, this.message, jsonObject.getString("picture_url"), parentId);
            } else {
                ((ContentDetailFragment) fragment).postComment(target, this.message, jsonObject.getString("picture_url"), parentId);
            }
        } catch (Exception e) {
            AppHelper.logException(fragment.getClass().getSimpleName(), e);
        }
    }
}
