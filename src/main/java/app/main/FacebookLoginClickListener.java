package app.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.FacebookActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.jalvovan.SignInActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts Facebook login for public_profile and email through FacebookActivity and logs a login
 * start event first.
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
        d.e.g1.g0 facebookManager = d.e.g1.g0.a();
        Collection<String> permissions = Arrays.asList("public_profile", "email");
        boolean started = true;
        // only read permissions may be requested here
        if (permissions != null) {
            // A rejected permission throws here, before any request or callback is set up; the
            // message names the permission.
            for (String permission : permissions) {
                if (permission != null && (g.x.a.C(permission, "publish", false, 2)
                        || g.x.a.C(permission, "manage", false, 2)
                        || d.e.g1.g0.b.contains(permission))) {
                    throw new d.e.g0("Cannot pass a publish or manage permission (" + permission
                            + ") to a request for read authorization");
                }
            }
        }
        d.e.g1.c0 loginConfig = new d.e.g1.c0(permissions, null, 2);
        Log.w(d.e.g1.g0.c_5,
                "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().");
        d.e.g1.p challengeMethod = d.e.g1.p.S256;
        String challenge;
        try {
            // If the S256 challenge cannot be computed, the flow falls back to PLAIN and uses
            // loginConfig.c itself as the challenge.
            challenge = d.e.g1.l0.a(loginConfig.c, challengeMethod);
        } catch (d.e.g0 e) {
            challengeMethod = d.e.g1.p.PLAIN;
            challenge = loginConfig.c;
        }
        d.e.g1.a0 loginBehavior = d.e.g1.a0.NATIVE_WITH_FALLBACK;
        Set permissionSet = g.o.f_2.I(loginConfig.a_4);
        d.e.g1.s audience = d.e.g1.s.FRIENDS;
        String applicationId = d.e.k0.b();
        String authId = UUID.randomUUID().toString();
        d.e.g1.j0 targetApp = d.e.g1.j0.FACEBOOK;
        String configB = loginConfig.b;
        String configC = loginConfig.c;
        d.e.g1.b0.d_2 request = new d.e.g1.b0.d_2(loginBehavior, permissionSet, audience, "rerequest",
                applicationId, authId, targetApp, configB, configC, challenge, challengeMethod);
        request.g_4 = d.e.t.c_2.c();
        request.k = null;
        request.l = false;
        request.n = false;
        request.o = false;
        d.e.f1.t.c_2 requestCodeOffset = d.e.f1.t.c_2.Login;
        d.e.g1.f0 logger = d.e.g1.g0.b_2.a.a(activity);
        if (logger != null) {
            // request.n was set to false just above, so the event name is always
            // "fb_mobile_login_start".
            String eventName = request.n ? "foa_mobile_login_start" : "fb_mobile_login_start";
            if (!d.e.f1.u0.m.a.b(logger)) {
                try {
                    String authLoggerId = request.f;
                    Bundle params = new Bundle();
                    params.putLong("1_timestamp_ms", System.currentTimeMillis());
                    params.putString("0_auth_logger_id", authLoggerId);
                    // Fields without a value yet are sent as empty strings.
                    params.putString("3_method", "");
                    params.putString("2_result", "");
                    params.putString("5_error_message", "");
                    params.putString("4_error_code", "");
                    params.putString("6_extras", "");
                    // If building the extras throws JSONException, "6_extras" keeps the empty
                    // string put above.
                    try {
                        JSONObject extras = new JSONObject();
                        extras.put("login_behavior", request.b.toString());
                        extras.put("request_code", requestCodeOffset.a());
                        extras.put("permissions", TextUtils.join(",", request.c));
                        extras.put("default_audience", request.d_4.toString());
                        extras.put("isReauthorize", request.g_4);
                        String facebookVersion = logger.e;
                        if (facebookVersion != null) {
                            extras.put("facebookVersion", facebookVersion);
                        }
                        d.e.g1.j0 requestTargetApp = request.m;
                        if (requestTargetApp != null) {
                            extras.put("target_app", requestTargetApp.f);
                        }
                        params.putString("6_extras", extras.toString());
                    } catch (JSONException ignored) {
                        // extras stay empty
                    }
                    logger.d_4.a(eventName, params);
                } catch (Throwable t) {
                    // A failure while logging is caught, so the login attempt still goes ahead.
                    d.e.f1.u0.m.a.a(t, logger);
                }
            }
        }
        d.e.f1.t.b_2 callbackRegistry = d.e.f1.t.a;
        int requestCode = requestCodeOffset.a();
        d.e.g1.m_2 callback = new d.e.g1.m_2(facebookManager);
        // The callback is registered only once per request code, under the registry lock; later
        // clicks keep the first callback.
        synchronized (callbackRegistry) {
            Map<Integer, d.e.f1.t.a> callbacks = d.e.f1.t.b;
            if (!callbacks.containsKey(requestCode)) {
                callbacks.put(requestCode, callback);
            }
        }
        Intent intent = new Intent();
        intent.setClass(d.e.k0.a(), FacebookActivity.class);
        intent.setAction(request.b.toString());
        Bundle requestBundle = new Bundle();
        requestBundle.putParcelable("request", request);
        intent.putExtra("com.facebook.LoginFragment:Request", requestBundle);
        // If FacebookActivity cannot be resolved or started, started becomes false.
        if (d.e.k0.a().getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                activity.startActivityForResult(intent, requestCodeOffset.a());
            } catch (ActivityNotFoundException e) {
                started = false;
            }
        } else {
            started = false;
        }
        // The failure is passed to the login manager as an ERROR result and then thrown out of
        // onClick.
        if (!started) {
            d.e.g0 failure = new d.e.g0("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
            facebookManager.b(activity, d.e.g1.b0.e_2.a.ERROR, null, failure, false, request);
            throw failure;
        }
    }
}
