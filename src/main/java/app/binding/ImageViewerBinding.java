package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.jalvovan.R;

/**
 * Views of fragment_image_viewer: the full-screen image and its back button.
 */
public final class ImageViewerBinding {
    public final FrameLayout root;
    public final ImageView image;
    public final ImageView back;

    public ImageViewerBinding(FrameLayout root, ImageView image, ImageView back) {
        this.root = root;
        this.image = image;
        this.back = back;
    }

    public static ImageViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_image_viewer, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageViewerBinding bind(View root) {
        // Tracks the id of the view being looked up, for the error message
        int missingId;
        findViews:
        {
            missingId = R.id.image_viewer_image;
            ImageView image = root.findViewById(missingId);
            if (image == null) break findViews;
            missingId = R.id.image_viewer_back;
            ImageView back = root.findViewById(missingId);
            if (back == null) break findViews;
            return new ImageViewerBinding((FrameLayout) root, image, back);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
