package app.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import c.a.e.a;
import c.a.e.b_2;
import d.d.a.c_2;
import app.util.AppHelper;

public final class ImagePickResultHandler implements b_2 {

    public final CommentInputFragment commentFragment;

    public ImagePickResultHandler(CommentInputFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public final void a(Object objI) {
        final CommentInputFragment commentFragment = this.commentFragment;
        a result = (a) objI;
        // Only a RESULT_OK result is handled, so a cancelled pick leaves the stored file and the
        // preview as they were.
        if (result.b == Activity.RESULT_OK) {
            Uri uri = result.c.getData();
            // The file is kept on the fragment because the submit listener checks imageFile to
            // choose between uploading and posting text only.
            commentFragment.imageFile = AppHelper.uriToFile(commentFragment.getContext(), uri);
            c_2
                    .e(commentFragment.getContext())
                    .m(uri)
                    .G(commentFragment.binding.imagePreview);
            // The add-image controls are hidden only after a pick succeeds, so they stay available
            // after a cancel.
            commentFragment.binding.addImageView.setVisibility(View.GONE);
            commentFragment.binding.addImageHint.setVisibility(View.GONE);
            commentFragment.binding.imagePreviewContainer.setVisibility(View.VISIBLE);
        }
    }

}
