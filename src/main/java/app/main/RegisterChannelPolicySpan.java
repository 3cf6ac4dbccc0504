/*
 * Clickable text span on the channel registration screen that opens PolicyActivity when tapped and
 * draws the link in a fixed blue with no underline. If starting the activity throws, the exception
 * is logged and a short toast with the register_channel_error_0 text is shown instead.
 */
package app.main;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import net.jalvovan.PolicyActivity;
import net.jalvovan.R;
import net.jalvovan.RegisterChannelActivity;
import app.util.AppHelper;

public class RegisterChannelPolicySpan extends ClickableSpan {
    public final RegisterChannelActivity activity;

    public RegisterChannelPolicySpan(RegisterChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View textView) {
        try {
            Intent intent = new Intent(activity, PolicyActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            AppHelper.logException("RegisterChannel", e);

            Toast.makeText(
                activity.getBaseContext(),
                activity.getString(R.string.register_channel_error_0),
                Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The parent call applies the default link colour and underline, and the next two lines
        // then override both.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.setColor(Color.parseColor("#3F83EB"));
    }
}
