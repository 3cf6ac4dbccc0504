/*
 * Holds typed references to an alert layout's views: a retry text, a close icon and a message text
 * under a LinearLayout root. The static bind method looks each child up under a given root and
 * builds the holder, or throws an exception naming the first view it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.jalvovan.R;

public final class AlertBinding {
  @NonNull
  public final TextView alertButtonRetry;

  @NonNull
  public final LinearLayout alertRoot;

  @NonNull
  public final ImageView alertIcnClose;

  @NonNull
  public final TextView alertMessage;

  public AlertBinding(@NonNull LinearLayout rootView, @NonNull TextView alertButtonRetry,
      @NonNull LinearLayout alertRoot, @NonNull ImageView alertIcnClose,
      @NonNull TextView alertMessage) {
    this.alertButtonRetry = alertButtonRetry;
    this.alertRoot = alertRoot;
    this.alertIcnClose = alertIcnClose;
    this.alertMessage = alertMessage;
  }

  @NonNull
  public static AlertBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.alert_button_retry;
      TextView alertButtonRetry = rootView.findViewById(id);
      if (alertButtonRetry == null) {
        break missingId;
      }
      // The root serves as the alert container; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout alertRoot = (LinearLayout) rootView;

      id = R.id.alert_icn_close;
      ImageView alertIcnClose = rootView.findViewById(id);
      if (alertIcnClose == null) {
        break missingId;
      }

      id = R.id.alert_message;
      TextView alertMessage = rootView.findViewById(id);
      if (alertMessage == null) {
        break missingId;
      }

      return new AlertBinding(alertRoot, alertButtonRetry, alertRoot, alertIcnClose,
          alertMessage);
    }
    // Example: if only alert_message is absent, id still holds R.id.alert_message here, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
