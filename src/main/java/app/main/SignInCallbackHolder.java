package app.main;

import android.view.View;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import net.jalvovan.SignInActivity;

/**
 * Facebook login callback of the sign-in activity: a success signs in with the access token, an
 * error shows the error text, a cancel leaves the screen as it is.
 */
public class SignInCallbackHolder implements FacebookCallback<LoginResult> {
    public final SignInActivity activity;

    public SignInCallbackHolder(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        activity.signInWithFacebook(result.getAccessToken().getToken());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        activity.binding.errorText.setVisibility(View.VISIBLE);
    }
}
