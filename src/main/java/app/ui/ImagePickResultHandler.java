package app.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.bumptech.glide.Glide;
import app.util.AppHelper;

public final class ImagePickResultHandler implements ActivityResultCallback {

    public final CommentInputFragment commentFragment;

    public ImagePickResultHandler(CommentInputFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public final void onActivityResult(Object objI) {
        final CommentInputFragment commentFragment = this.commentFragment;
        ActivityResult result = (ActivityResult) objI;
        // Only a RESULT_OK result is handled, so a cancelled pick leaves the stored file and the
        // preview as they were.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Uri uri = result.getData().getData();
            // The file is kept on the fragment because the submit listener checks imageFile to
            // choose between uploading and posting text only.
            commentFragment.imageFile = AppHelper.uriToFile(commentFragment.getContext(), uri);
            Glide
                    .with(commentFragment.getContext())
                    .load(uri)
                    .into(commentFragment.binding.imagePreview);
            // The add-image controls are hidden only after a pick succeeds, so they stay available
            // after a cancel.
            commentFragment.binding.addImageView.setVisibility(View.GONE);
            commentFragment.binding.addImageHint.setVisibility(View.GONE);
            commentFragment.binding.imagePreviewContainer.setVisibility(View.VISIBLE);
        }
    }

}
