/*
 * Holds typed references to the views of the sub-content list layout and builds them by inflating
 * that layout. inflate always inflates without attaching, then adds the root to the parent itself
 * when asked. It looks up five child views in a fixed order and passes them to the constructor
 * only when every lookup succeeds. The first missing view stops the chain, and its resource name
 * goes into the thrown exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.jalvovan.R;

public final class ContentSubContentListBinding {
    public final ImageView backButton;
    public final LinearLayout header;
    public final TextView headerTitle;
    public final RecyclerView recyclerView;
    public final LinearLayout rootView;
    public final FrameLayout topBannerContainer;

    public ContentSubContentListBinding(LinearLayout rootView2, ImageView backButton2, LinearLayout header2, TextView headerTitle2, RecyclerView recyclerView2, FrameLayout topBannerContainer2) {
        this.rootView = rootView2;
        this.backButton = backButton2;
        this.header = header2;
        this.headerTitle = headerTitle2;
        this.recyclerView = recyclerView2;
        this.topBannerContainer = topBannerContainer2;
    }

    public static ContentSubContentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflating with false and adding the view below keeps one attach path; when attachToRoot
        // is true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_content_sub_content_list, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        // Tracks the id of the view being looked up, for the error message
        int missingId = R.id.content_sub_content_list_back;
        ImageView backButton2 = (ImageView) root.findViewById(R.id.content_sub_content_list_back);
        if (backButton2 != null) {
            // Each step records the next id before looking it up, so a null lookup leaves
            // missingId naming exactly that view; for example, a missing header leaves it at the
            // header id.
            missingId = R.id.content_sub_content_list_header;
            LinearLayout header2 = (LinearLayout) root.findViewById(R.id.content_sub_content_list_header);
            if (header2 != null) {
                missingId = R.id.content_sub_content_list_header_title;
                TextView headerTitle2 = (TextView) root.findViewById(R.id.content_sub_content_list_header_title);
                if (headerTitle2 != null) {
                    missingId = R.id.content_sub_content_list_recycler_view;
                    RecyclerView recyclerView2 = (RecyclerView) root.findViewById(R.id.content_sub_content_list_recycler_view);
                    if (recyclerView2 != null) {
                        missingId = R.id.content_sub_content_list_top_banner_container;
                        FrameLayout topBannerContainer2 = (FrameLayout) root.findViewById(R.id.content_sub_content_list_top_banner_container);
                        if (topBannerContainer2 != null) {
                            // The cast assumes the layout's root element is a LinearLayout.
                            return new ContentSubContentListBinding((LinearLayout) root, backButton2, header2, headerTitle2, recyclerView2, topBannerContainer2);
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
