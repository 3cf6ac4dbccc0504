/*
 * Collects the views of one VIP pager page: inflate creates fragment_vip_package and passes it to
 * bind, which looks up twelve children in order, wraps the alert view in its own nested binding,
 * and throws a NullPointerException naming the first missing id. The page has two state layouts,
 * inactive and active, along with benefit, price, renewal, expiry and status texts and three
 * buttons, all exposed as final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.jalvovan.R;

/**
 * Final view references for fragment_vip_package, one page of the VIP pager.
 */
public final class VipPackageBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding over the alert view, built by AlertBinding.bind rather than held as a plain
   * view reference.
   */
  @NonNull
  public final AlertBinding alert;

  @NonNull
  public final TextView benefitText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView firstPriceText;

  @NonNull
  public final TextView renewDescText;

  @NonNull
  public final View inactiveLayout;

  @NonNull
  public final View activeLayout;

  @NonNull
  public final TextView expireText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View subscribeButton;

  @NonNull
  public final View confirmButton;

  @NonNull
  public final View manageButton;

  public VipPackageBinding(@NonNull LinearLayout rootView, @NonNull AlertBinding alert, @NonNull TextView benefitText, @NonNull TextView priceText, @NonNull TextView firstPriceText, @NonNull TextView renewDescText, @NonNull View inactiveLayout, @NonNull View activeLayout, @NonNull TextView expireText, @NonNull TextView statusText, @NonNull View subscribeButton, @NonNull View confirmButton, @NonNull View manageButton) {
    this.rootView = rootView;
    this.alert = alert;
    this.benefitText = benefitText;
    this.priceText = priceText;
    this.firstPriceText = firstPriceText;
    this.renewDescText = renewDescText;
    this.inactiveLayout = inactiveLayout;
    this.activeLayout = activeLayout;
    this.expireText = expireText;
    this.statusText = statusText;
    this.subscribeButton = subscribeButton;
    this.confirmButton = confirmButton;
    this.manageButton = manageButton;
  }

  @NonNull
  public static VipPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind receives the page root; it is added to parent only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_vip_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPackageBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so a break leaves it naming the first absent view.
    int id;
    missingId: {
      id = R.id.alert;
      View alertView = rootView.findViewById(id);
      if (alertView == null) {
        break missingId;
      }
      // The alert is bound as soon as its view is found, before the remaining lookups; an
      // exception thrown inside AlertBinding.bind propagates from this call instead of producing
      // the missing-id message below.
      AlertBinding alert = AlertBinding.bind(alertView);

      id = R.id.benefit_text;
      TextView benefitText = rootView.findViewById(id);
      if (benefitText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.first_price_text;
      TextView firstPriceText = rootView.findViewById(id);
      if (firstPriceText == null) {
        break missingId;
      }

      id = R.id.renew_desc_text;
      TextView renewDescText = rootView.findViewById(id);
      if (renewDescText == null) {
        break missingId;
      }

      // Both state layouts are required, so the layout must contain inactive_layout and
      // active_layout whichever one the page shows.
      id = R.id.inactive_layout;
      View inactiveLayout = rootView.findViewById(id);
      if (inactiveLayout == null) {
        break missingId;
      }

      id = R.id.active_layout;
      View activeLayout = rootView.findViewById(id);
      if (activeLayout == null) {
        break missingId;
      }

      id = R.id.expire_text;
      TextView expireText = rootView.findViewById(id);
      if (expireText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      View subscribeButton = rootView.findViewById(id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      View confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.manage_button;
      View manageButton = rootView.findViewById(id);
      if (manageButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the alert binding and the eleven other views go to
      // the constructor in field order.
      return new VipPackageBinding((LinearLayout) rootView, alert, benefitText, priceText, firstPriceText, renewDescText, inactiveLayout, activeLayout, expireText, statusText, subscribeButton, confirmButton, manageButton);
    }
    // Resolves the numeric id to its resource name, so the message identifies the view the layout
    // lacks, such as manage_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
