/*
 * Holds a FrameLayout root with two image views, addBtn and imageCards; both are ImageViews, so
 * swapping the constructor arguments would compile yet cross the fields.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public final class DualImageBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final ImageView imageCards;

  public DualImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView addBtn,
      @NonNull ImageView imageCards) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.imageCards = imageCards;
  }

}
