/*
 * Holds the root and three child views of the duplicate-subscription warning; the constructor
 * stores the references it is given without checking them, and there is no lookup method, so the
 * caller must find each view under the id the class comment maps it to.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Final view references for the duplicate-subscription warning (fragment_subscription_unique_warning): iconView is icn_close, titleText manage_package_button, subtitleText warning_text.
 */
public final class FragmentSubscriptionUniqueWarningBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public FragmentSubscriptionUniqueWarningBinding(@NonNull LinearLayout root,
      @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.root = root;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

}
