/*
 * Holds an avatar image and two texts, price and title, under a LinearLayout root. The two
 * TextView arguments are adjacent and same-typed, so their order alone decides which field gets
 * which view.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TextPairBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  public TextPairBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImageView,
      @NonNull TextView priceText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.priceText = priceText;
    this.titleText = titleText;
  }

}
