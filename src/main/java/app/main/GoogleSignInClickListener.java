/*
 * Click handler that hides the sign-in error text and launches Google Sign-In, asking for an ID
 * token for the configured server client id and for the user's email. The result comes back to the
 * activity's onActivityResult under request code 1209.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import net.jalvovan.R;
import net.jalvovan.SignInActivity;

public final class GoogleSignInClickListener implements View.OnClickListener {
    public final SignInActivity activity;

    public GoogleSignInClickListener(SignInActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View it) {
        SignInActivity activity = this.activity;
        activity.binding.errorText.setVisibility(View.GONE);
        Intent googleIntent = GoogleSignIn.getClient(
            activity,
            new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.google_authen_server_client_id))
                .requestEmail()
                .build()).getSignInIntent();
        activity.startActivityForResult(googleIntent, 1209);
    }
}
