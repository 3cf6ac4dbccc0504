/*
 * Keeps a card layout's first row container reachable through firstRow. The constructor takes the
 * card's whole view set, including a nested EmptyPanelBinding, but of these only firstRow is held
 * in a field.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

public final class CardBinding {
  @NonNull
  public final LinearLayout firstRow;

  /**
   * Same-typed arguments are matched by position only, so swapping two ImageViews or two TextViews
   * still compiles.
   */
  public CardBinding(@NonNull LinearLayout rootView, @NonNull EmptyPanelBinding emptyPanel,
      @NonNull ImageView cardImage, @NonNull CardView cardView, @NonNull LinearLayout firstRow,
      @NonNull ImageView firstRowIcon, @NonNull TextView firstRowText,
      @NonNull LinearLayout secondRow, @NonNull ImageView secondRowIcon,
      @NonNull TextView secondRowText, @NonNull ImageView arrowIcon,
      @NonNull LinearLayout thirdRow, @NonNull ImageView thirdRowIcon,
      @NonNull TextView thirdRowText, @NonNull LinearLayout fourthRow,
      @NonNull ImageView fourthRowIcon, @NonNull TextView fourthRowText,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.firstRow = firstRow;
  }

}
