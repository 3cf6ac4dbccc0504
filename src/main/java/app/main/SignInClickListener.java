/*
 * Click handler that holds a sign-in activity and, on every click, passes one fixed language code
 * to that activity's setLanguage.
 */
package app.main;

import android.view.View;

import net.jalvovan.SignInActivity;

public final class SignInClickListener implements View.OnClickListener {
    public final SignInActivity activity;

    public SignInClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Twin of EnglishLanguageClickListener: switches the screen to Vietnamese.
        this.activity.setLanguage("vi");
    }
}
