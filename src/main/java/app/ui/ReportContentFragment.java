/*
 * Dialog for reporting content, with six tappable reasons, a text field, a confirm button with a
 * spinner, and a policy sentence. onCreateView only inflates the layout, and all wiring happens in
 * onViewCreated. There, the dialog logs a "report" analytics event, looks up its views, and gives
 * each reason a listener holding its index. It also wires confirm and close, and turns the end of
 * the policy sentence into a clickable span. selectedReason starts at -1, outside the 0 to 5 range
 * of reason indexes, and confirm starts disabled.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.jalvovan.R;

import androidx.fragment.app.DialogFragment;
import app.util.AppHelper;

public class ReportContentFragment extends DialogFragment {

    public ImageView closeButton;
    public EditText inputField;
    public Button confirmButton;
    public ProgressBar loadingIndicator;
    /**
     * Slots 0 to 5 hold reason_1 to reason_6 in that order.
     */
    public TextView[] reasonViews = new TextView[6];
    public int selectedReason = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_report_creator, container,
                false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppHelper.logFirebaseEvent(getContext(), "report", null);

        // getView is non-null here because onCreateView returned the inflated view.
        closeButton = (ImageView) getView().findViewById(R.id.close);        reasonViews[0] = (TextView) getView().findViewById(R.id.reason_1);
        reasonViews[1] = (TextView) getView().findViewById(R.id.reason_2);
        reasonViews[2] = (TextView) getView().findViewById(R.id.reason_3);
        reasonViews[3] = (TextView) getView().findViewById(R.id.reason_4);
        reasonViews[4] = (TextView) getView().findViewById(R.id.reason_5);
        reasonViews[5] = (TextView) getView().findViewById(R.id.reason_6);
        inputField = (EditText) getView().findViewById(R.id.input);
        confirmButton = (Button) getView().findViewById(R.id.confirm);
        loadingIndicator = (ProgressBar) getView().findViewById(R.id.confirm_loading);

        // Each listener receives its array index, so reason_1 reports 0 and reason_6 reports 5.
        for (int i = 0; i < reasonViews.length; i++) {
            reasonViews[i].setOnClickListener(
                    new ReportOptionClickListener(
                            this,
                            i
                    )
            );
        }
        confirmButton.setOnClickListener(new ReportClickListener2(this));
        closeButton.setOnClickListener(
                new DismissClickListener2(
                        this));
        TextView policyTextView = (TextView) getView().findViewById(R.id.policy);
        // The highlighted part ends with the app name from resources, and the full text is a fixed
        // prefix followed by it.
        String highlightText = "chính sách của " + getString(R.string.app_name);
        String text = "Tìm hiểu về " + highlightText;

        SpannableString ss = new SpannableString(text);
        PolicyClickableSpan clickableSpan = new PolicyClickableSpan(this);
        // The span runs from the start of highlightText to start plus its length. Because text
        // ends with highlightText, the end equals text.length().
        ss.setSpan(clickableSpan, text.indexOf(highlightText),
                text.indexOf(highlightText) + highlightText.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        policyTextView.setText(ss);
        policyTextView.setTextColor(Color.BLACK);
        // LinkMovementMethod is what routes taps on the TextView to the clickable span.
        policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        confirmButton.setEnabled(false);
    }
}
