package app.ui;

import java.io.File;

import org.json.JSONObject;

import i.a.task.BackgroundJob;
import app.util.AppHelper;

/**
 * Background job that uploads the picked image, then posts the new comment with the picture URL from the reply
 * (sibling of ImageUploadTask2).
 */
public class ContentPhotoUploadTask implements BackgroundJob {
    public final ContentDetailFragment fragment;
    public final File imageFile;
    public final CommentInputFragment target;
    public final String message;

    public ContentPhotoUploadTask(ContentDetailFragment fragment, File imageFile, CommentInputFragment target, String message) {
        this.fragment = fragment;
        this.imageFile = imageFile;
        this.target = target;
        this.message = message;
    }

    @Override
    public Object load() {
        // Stays null if the upload throws; deliver then logs the parse failure and posts nothing.
        String o = null;
        try {
            o = ImageUploadRequest.post(this.fragment.getActivity(), this.imageFile);
        } catch (Exception e) {
            AppHelper.logException("ContentDetailFragment", e);
        }
        return o;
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
