/*
 * Holds a header row: a LinearLayout root, a name text (txtname) and a frame (exchangeCoor), each
 * copied unchanged from the constructor.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemHeaderBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView txtname;

  @NonNull
  public final FrameLayout exchangeCoor;

  public ItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView txtname,
      @NonNull FrameLayout exchangeCoor) {
    this.rootView = rootView;
    this.txtname = txtname;
    this.exchangeCoor = exchangeCoor;
  }

}
