/*
 * Mirrors DoubleListBinding field for field: a FrameLayout root, a bottomDrawer frame and a
 * cardItem RecyclerView, each stored from the like-named argument.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class DoublePanelBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomDrawer;

  @NonNull
  public final RecyclerView cardItem;

  public DoublePanelBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottomDrawer,
      @NonNull RecyclerView cardItem) {
    this.rootView = rootView;
    this.bottomDrawer = bottomDrawer;
    this.cardItem = cardItem;
  }

}
