package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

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
        Object lock = c.i.c.a.a_4;
        Drawable drawable = c.i.c.a.b_2.b(context, R.drawable.ic_add_image);
        createPostFragment.binding.addImageIcon.setImageDrawable(drawable);
    }
}
