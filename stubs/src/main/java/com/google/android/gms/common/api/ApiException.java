/* Stand-in for Google Sign-In (play-services-auth, not served): only the members the app calls. The sign-in result is the activity result a run or test supplies (request code 1209), see GoogleSignIn. */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
