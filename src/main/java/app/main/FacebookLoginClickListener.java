package app.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.jalvovan.SignInActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts Facebook login for public_profile and email; the result comes back to the activity's
 * onActivityResult with request code 64206.
 */
public final class FacebookLoginClickListener implements View.OnClickListener {
    public final SignInActivity activity;

    public FacebookLoginClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        SignInActivity activity = this.activity;
        activity.binding.errorText.setVisibility(View.GONE);
        // Read permissions only: a publish or manage permission throws FacebookException.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }
}
