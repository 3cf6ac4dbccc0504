package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import net.jalvovan.R;

/**
 * Views of fragment_channel_content: the list of a channel's content sections.
 */
public final class ChannelContentBinding {
    public final FrameLayout root;
    public final RecyclerView recyclerView;

    public ChannelContentBinding(FrameLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public static ChannelContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_channel_content, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChannelContentBinding bind(View root) {
        // Tracks the id of the view being looked up, for the error message
        int missingId;
        findViews:
        {
            missingId = R.id.channel_content_recycler_view;
            RecyclerView recyclerView = root.findViewById(missingId);
            if (recyclerView == null) break findViews;
            return new ChannelContentBinding((FrameLayout) root, recyclerView);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
