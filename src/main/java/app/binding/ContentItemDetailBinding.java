package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.jalvovan.R;

/**
 * Views of fragment_content_item_detail: the reader web view, its navigation bar, the hint overlay and the third-party alert.
 */
public final class ContentItemDetailBinding {
    public final FrameLayout root;
    public final WebView webView;
    public final ImageView previous;
    public final ImageView list;
    public final ImageView refresh;
    public final ImageView next;
    public final ItemHintBinding hintLayout;
    public final ThirdPartyAlertBinding thirdPartyAlert;

    public ContentItemDetailBinding(FrameLayout root, WebView webView, ImageView previous, ImageView list, ImageView refresh, ImageView next, ItemHintBinding hintLayout, ThirdPartyAlertBinding thirdPartyAlert) {
        this.root = root;
        this.webView = webView;
        this.previous = previous;
        this.list = list;
        this.refresh = refresh;
        this.next = next;
        this.hintLayout = hintLayout;
        this.thirdPartyAlert = thirdPartyAlert;
    }

    public static ContentItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_content_item_detail, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentItemDetailBinding bind(View root) {
        // Tracks the id of the view being looked up, for the error message
        int missingId;
        findViews:
        {
            missingId = R.id.content_item_detail_web_view;
            WebView webView = root.findViewById(missingId);
            if (webView == null) break findViews;
            missingId = R.id.content_item_detail_previous;
            ImageView previous = root.findViewById(missingId);
            if (previous == null) break findViews;
            missingId = R.id.content_item_detail_list;
            ImageView list = root.findViewById(missingId);
            if (list == null) break findViews;
            missingId = R.id.content_item_detail_refresh;
            ImageView refresh = root.findViewById(missingId);
            if (refresh == null) break findViews;
            missingId = R.id.content_item_detail_next;
            ImageView next = root.findViewById(missingId);
            if (next == null) break findViews;
            missingId = R.id.content_item_detail_hint;
            View hintLayoutView = root.findViewById(missingId);
            if (hintLayoutView == null) break findViews;
            ItemHintBinding hintLayout = ItemHintBinding.bind(hintLayoutView);
            missingId = R.id.content_item_detail_third_party_alert;
            View thirdPartyAlertView = root.findViewById(missingId);
            if (thirdPartyAlertView == null) break findViews;
            ThirdPartyAlertBinding thirdPartyAlert = ThirdPartyAlertBinding.bind(thirdPartyAlertView);
            return new ContentItemDetailBinding((FrameLayout) root, webView, previous, list, refresh, next, hintLayout, thirdPartyAlert);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
