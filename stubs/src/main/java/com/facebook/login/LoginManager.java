/* Stand-in for the Facebook Login SDK (see README: the served 8.2.0 is not used): only the members the app calls. The login result is the activity result a run or test supplies (request code 64206), see CallbackManager. */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

/** Login starts an intent (action ACTION_LOGIN, extra "permissions") for result 64206; nothing answers it here. */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.stand_in.LOGIN";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).login = callback;
    }

    /** Only read permissions: a publish or manage permission throws FacebookException. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        for (String p : permissions) {
            if (p != null && (p.startsWith("publish") || p.startsWith("manage"))) {
                throw new FacebookException("Cannot pass a publish or manage permission (" + p
                        + ") to a request for read authorization");
            }
        }
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, CallbackManager.LOGIN_REQUEST_CODE);
    }
}
