/* Stand-in for the Facebook Login SDK (see README: the served 8.2.0 is not used): only the members the app calls. The login result is the activity result a run or test supplies (request code 64206), see CallbackManager. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

/**
 * Hands a login activity result (request code 64206) to the registered callback: RESULT_OK with
 * string extras EXTRA_ACCESS_TOKEN and EXTRA_USER_ID is a success, RESULT_CANCELED a cancel, and
 * anything else an error.
 */
public interface CallbackManager {
    String EXTRA_ACCESS_TOKEN = "access_token";
    String EXTRA_USER_ID = "user_id";
    int LOGIN_REQUEST_CODE = 64206;

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** Not a library type: the stand-in's manager, holding the one login callback. */
    final class Impl implements CallbackManager {
        public FacebookCallback<LoginResult> login;

        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != LOGIN_REQUEST_CODE || login == null) {
                return false;
            }
            String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
            if (resultCode == Activity.RESULT_OK && token != null) {
                login.onSuccess(new LoginResult(new AccessToken(token, data.getStringExtra(EXTRA_USER_ID))));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                login.onCancel();
            } else {
                login.onError(new FacebookException("Login failed (result " + resultCode + ")"));
            }
            return true;
        }
    }
}
