/*
 * Clickable text span on the sign-in screen that opens PolicyActivity when tapped and draws the
 * link in a fixed blue with no underline. A failure to start the activity is logged under the
 * SignInActivity tag and reported with the default error toast.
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
import net.jalvovan.SignInActivity;
import app.util.AppHelper;

public class SignInPolicySpan extends ClickableSpan {
    public final SignInActivity activity;

    public SignInPolicySpan(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View textView) {
        try {
            Intent intent = new Intent(activity, PolicyActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            AppHelper.logException("SignInActivity", e);

            Toast.makeText(
                activity.getBaseContext(),
                activity.getString(R.string.default_error),
                Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The parent call sets the standard link colour and underline, which the two following
        // lines replace.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.setColor(Color.parseColor("#3F83EB"));
    }
}
