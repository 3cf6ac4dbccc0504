/*
 * Opens an image viewer from ContentDetailAdapter. The stored url is passed through
 * ImageUrls.toImageUrl, and an ImageViewerFragment is added over the main content container.
 */
package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.ui.ImageViewerFragment;
import i.a.util.ImageUrls;

import net.jalvovan.R;

public final class ImageClickListener implements View.OnClickListener {
    public final ContentDetailAdapter host;
    public final String url;

    public ImageClickListener(ContentDetailAdapter contentDetailAdapter, String str) {
        this.host = contentDetailAdapter;
        this.url = str;
    }

    @Override
    public final void onClick(View view) {
        ImageViewerFragment fragment = ImageViewerFragment.newInstance(ImageUrls.toImageUrl(this.url));
        FragmentManager supportFragmentManager = this.host.activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_main_content_container, fragment);
        // The "image" back-stack entry lets Back close the viewer and return to the detail screen.
        transaction.addToBackStack("image");
        transaction.commit();
    }
}
