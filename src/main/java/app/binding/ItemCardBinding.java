/*
 * Holds an item card's LinearLayout root, its success image and its label text, each copied from
 * the like-named constructor argument.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemCardBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView successImage;

  @NonNull
  public final TextView labelText;

  public ItemCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView successImage,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.successImage = successImage;
    this.labelText = labelText;
  }

}
