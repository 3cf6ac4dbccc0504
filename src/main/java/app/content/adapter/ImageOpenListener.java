/*
 * Opens an image viewer when an image in the content detail list is tapped: the stored path is
 * turned into a loadable URL with ImageUrls.toImageUrl, and an ImageViewerFragment is added over
 * the main content container on the back stack named "image", so Back closes it.
 */
package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import i.a.util.ImageUrls;
import app.ui.ImageViewerFragment;

import net.jalvovan.R;

public final class ImageOpenListener implements View.OnClickListener {
        public final ContentDetailAdapter owner;
        public final String url;
        public ImageOpenListener(ContentDetailAdapter adapter, String url) {
            owner = adapter;
            this.url = url;
        }

        @Override public final void onClick(View v) {
            ContentDetailAdapter adapter = owner;
            String url = this.url;
            ImageViewerFragment fragment = ImageViewerFragment.newInstance(ImageUrls.toImageUrl(url));
            FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_main_content_container, fragment);
            transaction.addToBackStack("image");
            transaction.commit();
        }
    }
