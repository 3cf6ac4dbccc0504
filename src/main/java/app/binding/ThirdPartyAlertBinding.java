package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.jalvovan.R;

/**
 * Views of the reader's third-party content alert (content_item_detail_third_party_alert).
 */
public final class ThirdPartyAlertBinding {
    public final LinearLayout root;
    public final CheckBox dontShowAgainCheckBox;
    public final FrameLayout continueButton;

    public ThirdPartyAlertBinding(LinearLayout root, CheckBox dontShowAgainCheckBox, FrameLayout continueButton) {
        this.root = root;
        this.dontShowAgainCheckBox = dontShowAgainCheckBox;
        this.continueButton = continueButton;
    }

    public static ThirdPartyAlertBinding bind(View root) {
        // Tracks the id of the view being looked up, for the error message
        int missingId;
        findViews:
        {
            missingId = R.id.content_item_detail_dont_show_again;
            CheckBox dontShowAgainCheckBox = root.findViewById(missingId);
            if (dontShowAgainCheckBox == null) break findViews;
            missingId = R.id.content_item_detail_third_party_continue;
            FrameLayout continueButton = root.findViewById(missingId);
            if (continueButton == null) break findViews;
            return new ThirdPartyAlertBinding((LinearLayout) root, dontShowAgainCheckBox, continueButton);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
