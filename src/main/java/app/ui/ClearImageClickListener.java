package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import androidx.core.content.ContextCompat;

import net.jalvovan.R;

public final class ClearImageClickListener implements View.OnClickListener {
    public final CreatePostFragment fragment;

    public ClearImageClickListener(CreatePostFragment createPostFragment) {
        this.fragment = createPostFragment;
    }

    @Override
    public final void onClick(View view) {
        // Resets the post to having no image: the file reference, preview, remove button and
        // add-image icon are set back together.
        CreatePostFragment createPostFragment = this.fragment;
        createPostFragment.imageFile = null;
        createPostFragment.binding.selectedImage.setImageDrawable(null);
        createPostFragment.binding.selectedImage.setVisibility(8);
        createPostFragment.binding.removeImageButton.setVisibility(8);
        Context context = createPostFragment.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_add_image);
        createPostFragment.binding.addImageIcon.setImageDrawable(drawable);
    }
}
