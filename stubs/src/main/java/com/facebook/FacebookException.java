/* Stand-in for the Facebook Login SDK (see README: the served 8.2.0 is not used): only the members the app calls. The login result is the activity result a run or test supplies (request code 64206), see CallbackManager. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
