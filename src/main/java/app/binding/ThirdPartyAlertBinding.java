/*
 * Binds an already inflated third-party alert: bind finds the don't-show-again checkbox and the
 * continue button under the given root and builds the binding only when both exist. There is no
 * inflate method, so the caller supplies the root, which must be a LinearLayout for the final cast
 * to succeed.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import net.jalvovan.R;

/**
 * Views of the reader's third-party content alert (content_item_detail_third_party_alert).
 */
public final class ThirdPartyAlertBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CheckBox dontShowAgainCheckBox;

  @NonNull
  public final FrameLayout continueButton;

  public ThirdPartyAlertBinding(@NonNull LinearLayout root, @NonNull CheckBox dontShowAgainCheckBox,
      @NonNull FrameLayout continueButton) {
    this.root = root;
    this.dontShowAgainCheckBox = dontShowAgainCheckBox;
    this.continueButton = continueButton;
  }

  @NonNull
  public static ThirdPartyAlertBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.content_item_detail_dont_show_again;
      CheckBox dontShowAgainCheckBox = rootView.findViewById(id);
      if (dontShowAgainCheckBox == null) {
        break missingId;
      }

      // Checked after the checkbox, so when both are missing the error names
      // content_item_detail_dont_show_again.
      id = R.id.content_item_detail_third_party_continue;
      FrameLayout continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      return new ThirdPartyAlertBinding((LinearLayout) rootView, dontShowAgainCheckBox,
          continueButton);
    }
    // Reached only through a break; the success path has already returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
