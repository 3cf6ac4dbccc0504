/* Stand-in for the Facebook Login SDK (see README: the served 8.2.0 is not used): only the members the app calls. The login result is the activity result a run or test supplies (request code 64206), see CallbackManager. */
package com.facebook;

public final class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
