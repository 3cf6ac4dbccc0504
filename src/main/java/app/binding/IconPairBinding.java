/*
 * Holds the edit and save icons under a LinearLayout root; both are ImageViews, so the constructor
 * distinguishes them only by position.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class IconPairBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ImageView save;

  public IconPairBinding(@NonNull LinearLayout rootView, @NonNull ImageView edit,
      @NonNull ImageView save) {
    this.rootView = rootView;
    this.edit = edit;
    this.save = save;
  }

}
