/*
 * Declares no fields, so the root, image and inner layout passed to the constructor are not
 * retained.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class EmptyPanelBinding {

  public EmptyPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyImage,
      @NonNull LinearLayout emptyRecycler) {}

}
