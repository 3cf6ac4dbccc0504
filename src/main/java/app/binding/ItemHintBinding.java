package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.jalvovan.R;

/**
 * Views of the reader's hint overlay (content_item_detail_hint).
 */
public final class ItemHintBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView close;

  public ItemHintBinding(@NonNull FrameLayout root, @NonNull ImageView close) {
    this.root = root;
    this.close = close;
  }

  @NonNull
  public static ItemHintBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.content_item_detail_hint_close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      return new ItemHintBinding((FrameLayout) rootView, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
