/*
 * Clickable text span that opens PolicyActivity from the report screen. If starting the activity
 * throws, the span logs the error and shows a generic error toast. It draws the link in a fixed
 * color without an underline.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import net.jalvovan.PolicyActivity;
import net.jalvovan.R;

import app.util.AppHelper;

public class PolicyLinkSpan extends ClickableSpan {

    public final ReportContentFragment2 fragment;

    public PolicyLinkSpan(ReportContentFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        try {
            Intent intent = new Intent(fragment.getContext(), PolicyActivity.class);
            // The activity is started through the fragment, so the fragment must be attached when
            // the span is clicked.
            fragment.startActivity(intent);
        } catch (Exception e) {
            AppHelper.logException("ReportContent", e);
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the default link style first, and the two calls below then override its
        // underline and color.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#3871D0"));
    }
}
