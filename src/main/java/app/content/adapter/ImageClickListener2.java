/*
 * Shows a full-screen image viewer when a comment reply's image is tapped. The stored path goes
 * through ImageUrls.toImageUrl before it reaches ImageViewerFragment, which is added to the main
 * content container and pushed on the back stack.
 */
package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.ImageViewerFragment;
import i.a.util.ImageUrls;

import net.jalvovan.R;

public final class ImageClickListener2 implements View.OnClickListener {
    public final CommentReplyAdapter owner;
    public final String imageUrl;

    public ImageClickListener2(CommentReplyAdapter owner, String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View view) {
        ImageViewerFragment fragment = ImageViewerFragment.newInstance(ImageUrls.toImageUrl(imageUrl));
        FragmentManager supportFragmentManager = owner.activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_main_content_container, fragment);
        // The "image" back-stack entry lets Back close the viewer and return to the replies.
        transaction.addToBackStack("image");
        transaction.commit();
    }
}
