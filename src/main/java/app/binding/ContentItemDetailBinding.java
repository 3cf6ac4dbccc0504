/*
 * Binds the reader screen: a WebView, four ImageView controls for moving between items, and two
 * included layouts wrapped in their own bindings. inflate builds the layout and passes its root to
 * bind, which finds each view by id in a fixed order. For the hint and the third-party alert, bind
 * finds the include's root and hands it to that type's bind. The first missing view ends the
 * search with a NullPointerException naming its id, and anything the nested bind calls throw
 * passes straight up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.jalvovan.R;

/**
 * Views of fragment_content_item_detail: the reader web view, its navigation bar, the hint overlay
 * and the third-party alert.
 */
public final class ContentItemDetailBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ImageView previous;

  @NonNull
  public final ImageView list;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ItemHintBinding hintLayout;

  @NonNull
  public final ThirdPartyAlertBinding thirdPartyAlert;

  public ContentItemDetailBinding(@NonNull FrameLayout root, @NonNull WebView webView,
      @NonNull ImageView previous, @NonNull ImageView list, @NonNull ImageView refresh,
      @NonNull ImageView next, @NonNull ItemHintBinding hintLayout,
      @NonNull ThirdPartyAlertBinding thirdPartyAlert) {
    this.root = root;
    this.webView = webView;
    this.previous = previous;
    this.list = list;
    this.refresh = refresh;
    this.next = next;
    this.hintLayout = hintLayout;
    this.thirdPartyAlert = thirdPartyAlert;
  }

  @NonNull
  public static ContentItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentItemDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.content_item_detail_web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.content_item_detail_previous;
      ImageView previous = rootView.findViewById(id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.content_item_detail_list;
      ImageView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.content_item_detail_refresh;
      ImageView refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.content_item_detail_next;
      ImageView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      // For an included layout only its root is checked here; the views inside are left to
      // ItemHintBinding.bind. That bind runs at once, so anything it throws surfaces before the
      // third-party alert is even looked up.
      id = R.id.content_item_detail_hint;
      View hintLayoutView = rootView.findViewById(id);
      if (hintLayoutView == null) {
        break missingId;
      }
      ItemHintBinding hintLayout = ItemHintBinding.bind(hintLayoutView);

      // id is set before the lookup, so if the alert's root is missing the error names
      // content_item_detail_third_party_alert rather than the hint.
      id = R.id.content_item_detail_third_party_alert;
      View thirdPartyAlertView = rootView.findViewById(id);
      if (thirdPartyAlertView == null) {
        break missingId;
      }
      ThirdPartyAlertBinding thirdPartyAlert = ThirdPartyAlertBinding.bind(thirdPartyAlertView);

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException after all
      // seven lookups have succeeded.
      return new ContentItemDetailBinding((FrameLayout) rootView, webView, previous, list, refresh,
          next, hintLayout, thirdPartyAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
