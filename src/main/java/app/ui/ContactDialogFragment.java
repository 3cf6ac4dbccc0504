/*
 * Builds an alert dialog whose only view is a centered, selectable text. The text shows a bold
 * contact label followed by the "message" argument, or a fallback string when that argument is
 * empty or absent. Tapping the text runs CopyTextClickListener with the shown value.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.util.AppHelper;
import net.jalvovan.R;

public class ContactDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A missing "message" key yields "", which selects the fallback below. getArguments()
        // itself must be non-null, or this line throws NullPointerException.
        String donationInformation = getArguments().getString("message", "");
        if (donationInformation.equals(""))
            donationInformation = getString(R.string.no_donation_information);

        TextView contactTextView = new TextView(getContext());
        contactTextView.setTextColor(Color.BLACK);
        contactTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        contactTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        contactTextView.setTextIsSelectable(true);
        // Html.fromHtml parses the whole concatenated string, so any tags inside the message are
        // rendered as formatting rather than shown literally.
        contactTextView.setText(Html.fromHtml("<b>"+ getString(R.string.contact) +": </b>" + donationInformation));
        // Places the copy icon at the end (right) position; the zeros leave the other three
        // positions without a drawable.
        contactTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_content_copy, 0);
        contactTextView.setPadding(AppHelper.dpToPx(10), AppHelper.dpToPx(10), AppHelper.dpToPx(10), AppHelper.dpToPx(10));
        // The listener gets the bare value, without the "contact" label, so only that value is
        // handed on to be copied.
        contactTextView.setOnClickListener(new CopyTextClickListener(this, donationInformation));
        builder.setView(contactTextView);

        return builder.create();
    }
}
