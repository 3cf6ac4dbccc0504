/*
 * Click handler that switches the sign-in screen to the email and password form. It hides the
 * sign-in options and sign-up layouts, shows the email and password fields, and hides the error
 * text. It then puts the password field into masked mode, with the visibility-off icon and a
 * "hide" content description.
 */
package app.main;

import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import androidx.core.content.ContextCompat;

import net.jalvovan.R;
import net.jalvovan.SignInActivity;

public final class ShowPasswordClickListener implements View.OnClickListener {
    public final SignInActivity activity;

    public ShowPasswordClickListener(SignInActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View it) {
        SignInActivity activity = this.activity;
        activity.binding.signInOptionsLayout.setVisibility(View.GONE);
        activity.binding.signUpLayout.setVisibility(View.GONE);

        activity.binding.passwordLayout.setVisibility(View.VISIBLE);

        activity.binding.emailLayout.setVisibility(View.VISIBLE);
        activity.binding.errorText.setVisibility(View.GONE);
        // The icon, the transformation method and the content description are updated together as
        // one toggle state.
        Drawable image = ContextCompat.getDrawable(activity, R.drawable.ic_baseline_visibility_off);
        activity.binding.passwordToggle.setImageDrawable(image);

        activity.binding.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        activity.binding.passwordToggle.setContentDescription("hide");
    }

}
