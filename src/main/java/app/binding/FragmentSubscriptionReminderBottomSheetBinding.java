/*
 * Holds the root and four child views of the subscription reminder sheet, each set once by the
 * constructor; there is no inflate or bind method, so whoever builds it must look up the views and
 * pass them in.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Final view references for the subscription reminder sheet (fragment_subscription_reminder_bottom_sheet).
 */
public final class FragmentSubscriptionReminderBottomSheetBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout no;

  @NonNull
  public final LinearLayout yes;

  public FragmentSubscriptionReminderBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout close, @NonNull TextView label, @NonNull LinearLayout no,
      @NonNull LinearLayout yes) {
    this.rootView = rootView;
    this.close = close;
    this.label = label;
    this.no = no;
    this.yes = yes;
  }

}
