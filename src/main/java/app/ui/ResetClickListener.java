/*
 * Removes the attached image from the comment input. It clears imageFile and comment, empties the
 * preview, shows the upload and sticker containers again and hides the uploaded-image container.
 */
package app.ui;

import android.view.View;

public final class ResetClickListener implements View.OnClickListener {
    public final CommentInputFragment fragment;

    @Override
    public final void onClick(View view) {
        CommentInputFragment cmtFragment = this.fragment;

        cmtFragment.imageFile = null;
        cmtFragment.comment = null;
        cmtFragment.binding.uploadedImage.setImageDrawable(null);
        cmtFragment.binding.uploadImageContainer.setVisibility(View.VISIBLE);
        cmtFragment.binding.addStickerContainer.setVisibility(View.VISIBLE);
        cmtFragment.binding.uploadedImageContainer.setVisibility(View.GONE);
        // editState is only cleared when the fragment was opened with a comment argument. Null
        // arguments would throw here.
        if (cmtFragment.getArguments().containsKey("comment")) {
            cmtFragment.editState = "";
        }
    }

    public ResetClickListener(CommentInputFragment fragment) {
        this.fragment = fragment;
    }
}
