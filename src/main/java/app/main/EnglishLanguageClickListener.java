/*
 * Click handler that switches the sign-in activity's language to English by passing "en" to
 * setLanguage, ignoring the clicked view.
 */
package app.main;

import android.view.View;

import net.jalvovan.SignInActivity;

public final class EnglishLanguageClickListener implements View.OnClickListener {
    public final SignInActivity activity;

    public EnglishLanguageClickListener(SignInActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View it) {
        this.activity.setLanguage("en");
    }

}
