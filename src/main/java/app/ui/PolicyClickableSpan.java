/*
 * Clickable text span in the report screen that opens the policy activity and shows a generic
 * error toast if starting it throws. It draws as blue text with no underline.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import app.util.AppHelper;

import net.jalvovan.PolicyActivity;
import net.jalvovan.R;

public class PolicyClickableSpan extends ClickableSpan {
    public final ReportContentFragment fragment;

    public PolicyClickableSpan(ReportContentFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(this.fragment.getContext(), PolicyActivity.class);
            this.fragment.startActivity(intent);
        } catch (Exception any) {
            AppHelper.logException("ReportCreator", any);
            Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.default_error), 0).show();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Calling super first applies the default link colour and underline, which the next two
        // lines then override.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#3871D0"));
    }
}
