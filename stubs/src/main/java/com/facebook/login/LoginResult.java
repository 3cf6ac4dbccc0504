/* Stand-in for the Facebook Login SDK (see README: the served 8.2.0 is not used): only the members the app calls. The login result is the activity result a run or test supplies (request code 64206), see CallbackManager. */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
