package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.jalvovan.R;

/**
 * Views of the reader's hint overlay (content_item_detail_hint).
 */
public final class ItemHintBinding {
    public final FrameLayout root;
    public final ImageView close;

    public ItemHintBinding(FrameLayout root, ImageView close) {
        this.root = root;
        this.close = close;
    }

    public static ItemHintBinding bind(View root) {
        // Tracks the id of the view being looked up, for the error message
        int missingId;
        findViews:
        {
            missingId = R.id.content_item_detail_hint_close;
            ImageView close = root.findViewById(missingId);
            if (close == null) break findViews;
            return new ItemHintBinding((FrameLayout) root, close);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
