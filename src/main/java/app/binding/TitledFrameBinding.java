/*
 * Holds a LinearLayout root with a content FrameLayout and an empty-state text, each stored
 * unchanged from the like-named constructor argument.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TitledFrameBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView empty;

  public TitledFrameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView empty) {
    this.rootView = rootView;
    this.container = container;
    this.empty = empty;
  }

}
