/*
 * Holds the views of a LinearLayout-rooted panel containing a check box and two frame layouts.
 * Both frames share a type, so the constructor tells them apart only by argument position.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class CheckBoxPanelBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout singleInputTvEndPart;

  @NonNull
  public final FrameLayout testing1;

  @NonNull
  public final CheckBox checkbox;

  public CheckBoxPanelBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout singleInputTvEndPart, @NonNull FrameLayout testing1,
      @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.singleInputTvEndPart = singleInputTvEndPart;
    this.testing1 = testing1;
    this.checkbox = checkbox;
  }

}
