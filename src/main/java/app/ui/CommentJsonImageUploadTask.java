package app.ui;

import java.io.File;

import org.json.JSONObject;

import i.a.task.BackgroundJob;
import app.util.AppHelper;

/**
 * Background job that uploads the picked image, then posts the edited comment with the picture URL from the reply
 * (sibling of ImageUploadTask2).
 */
public class CommentJsonImageUploadTask implements BackgroundJob {
    public final CommentDetailFragment fragment;
    public final File imageFile;
    public final CommentInputFragment target;
    public final JSONObject postData;
    public final String message;

    public CommentJsonImageUploadTask(CommentDetailFragment fragment, File imageFile, CommentInputFragment target, JSONObject postData, String message) {
        this.fragment = fragment;
        this.imageFile = imageFile;
        this.target = target;
        this.postData = postData;
        this.message = message;
    }

    @Override
    public Object load() {
        // Stays null if the upload throws; deliver then logs the parse failure and posts nothing.
        String o = null;
        try {
            o = ImageUploadRequest.post(this.fragment.getActivity(), this.imageFile);
        } catch (Exception e) {
            AppHelper.logException("CommentDetailFragment", e);
        }
        return o;
    }

    @Override
    public void deliver(Object o) {
        try {
            JSONObject jsonObject = new JSONObject((String) o);
            fragment.submitComment(target, this.postData, this.message, jsonObject.getString("picture_url"), null);
        } catch (Exception e) {
            AppHelper.logException("CommentDetailFragment", e);
        }
    }
}
