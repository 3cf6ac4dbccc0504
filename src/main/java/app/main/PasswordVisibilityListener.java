/*
 * Click handler that flips the sign-in password field between plain and masked text, using the
 * toggle's content description as its state. "hide" means the text is masked, so a click reveals
 * it, swaps in the visibility icon and sets "show". Any other value masks the text, shows the
 * crossed-out icon and sets "hide".
 */
package app.main;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import androidx.core.content.ContextCompat;

import net.jalvovan.R;
import net.jalvovan.SignInActivity;

public final class PasswordVisibilityListener implements View.OnClickListener {
    public final SignInActivity activity;

    public PasswordVisibilityListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final SignInActivity activity = this.activity;
        // toString() is called on the description, so the toggle must have a non-null content
        // description before the first click.
        final String contentDesc = activity.binding.passwordToggle.getContentDescription().toString();

        if (contentDesc.equals("hide")) {
            activity.binding.passwordToggle.setImageDrawable(
                ContextCompat.getDrawable(activity, R.drawable.ic_baseline_visibility)
            );
            activity.binding.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.binding.passwordToggle.setContentDescription("show");
        } else {
            activity.binding.passwordToggle.setImageDrawable(
                ContextCompat.getDrawable(activity, R.drawable.ic_baseline_visibility_off)
            );
            activity.binding.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.binding.passwordToggle.setContentDescription("hide");
        }
    }
}
