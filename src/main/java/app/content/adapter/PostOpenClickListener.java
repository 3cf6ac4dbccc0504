/*
 * Opens an image viewer for one stored image path when clicked. The path is turned into a URL by
 * ImageUrls.toImageUrl, and an ImageViewerFragment is added over the main content container.
 */
package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.ImageViewerFragment;
import i.a.util.ImageUrls;

import net.jalvovan.R;

public final class PostOpenClickListener implements View.OnClickListener
{
    public final CommentReplyAdapter adapter;
    public final String imagePath;

    public PostOpenClickListener(CommentReplyAdapter adapter, String str) {
        this.adapter = adapter;
        this.imagePath = str;
    }

    @Override
    public final void onClick(View view) {
        CommentReplyAdapter adapter = this.adapter;
        String str = this.imagePath;
        ImageViewerFragment fragment = ImageViewerFragment.newInstance(ImageUrls.toImageUrl(str));

        FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add keeps the current screen underneath, and the "image" back-stack entry lets Back
        // remove the viewer. commit schedules the transaction rather than running it at once.
        transaction.add(R.id.fragment_main_content_container, fragment);
        transaction.addToBackStack("image");
        transaction.commit();
    }
}
