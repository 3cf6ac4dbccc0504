/* Stand-in for Google Sign-In (play-services-auth, not served): only the members the app calls. The sign-in result is the activity result a run or test supplies (request code 1209), see GoogleSignIn. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** Carries what was asked for: the server client id (when an ID token is wanted) and the email scope. */
    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.putExtra("serverClientId", options.serverClientId);
        intent.putExtra("requestEmail", options.requestEmail);
        return intent;
    }
}
