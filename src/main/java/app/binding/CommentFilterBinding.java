/*
 * Holds the two choices of the comment order sheet, each a row layout paired with its radio
 * button, as final fields set once by the constructor. There is no inflate or bind here, so the
 * caller passes every view in.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

/**
 * Final view references for the comment order sheet (fragment_comment_filter_bottom_sheet).
 */
public final class CommentFilterBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout mostRelevantLayout;

  @NonNull
  public final RadioButton mostRelevantRadio;

  @NonNull
  public final LinearLayout newestLayout;

  @NonNull
  public final RadioButton newestRadio;

  public CommentFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mostRelevantLayout, @NonNull RadioButton mostRelevantRadio,
      @NonNull LinearLayout newestLayout, @NonNull RadioButton newestRadio) {
    this.rootView = rootView;
    this.mostRelevantLayout = mostRelevantLayout;
    this.mostRelevantRadio = mostRelevantRadio;
    this.newestLayout = newestLayout;
    this.newestRadio = newestRadio;
  }

}
