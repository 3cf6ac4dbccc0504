/*
 * Drives sign-in. onCreate inflates the layout, wraps it in SignInBinding, and gives each button a
 * listener holding this activity, so the listeners call back into its public methods and fields.
 * Google and Facebook results return through onActivityResult. A Google success and
 * signInWithFacebook both end in signInWithProvider, which starts SignInTask on an
 * AsyncTaskRunner. It passes the token, the WebView user agent and the stored first sign-in
 * params. setLanguage writes to the same "fhsp" encrypted preferences and then recreates the
 * activity.
 */
package net.jalvovan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import app.binding.SignInBinding;
import app.main.BaseActivity;
import app.main.EnglishLanguageClickListener;
import app.main.FacebookLoginClickListener;
import app.main.GoogleSignInClickListener;
import app.main.PasswordVisibilityListener;
import app.main.ShowPasswordClickListener;
import app.main.SignInCallbackHolder;
import app.main.SignInClickListener;
import app.main.SignInPolicySpan;
import app.main.SignInSubmitListener;
import app.main.SignInTask;
import app.proto.LoginType;
import i.a.task.AsyncTaskRunner;

/**
 * Sign-in screen: username and password (SignInTask), Google (request code 1209) and Facebook
 * (64206) buttons, the language buttons and the policy link. A sign-out for a violation arrives
 * with the extra "violation" and shows the error text.
 */
public class SignInActivity extends BaseActivity {

    public SignInBinding binding;
    public CallbackManager callbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent (null, false), so the binding can hold the root
        // before setContentView attaches it.
        View root = getLayoutInflater().inflate(R.layout.activity_sign_in, null, false);
        binding = new SignInBinding(root);
        setContentView(root);

        // The callback manager must exist before the login callback is registered and before any
        // result reaches onActivityResult, which forwards non-Google results to it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new SignInCallbackHolder(this));

        root.findViewById(R.id.google_sign_in_button).setOnClickListener(new GoogleSignInClickListener(this));
        root.findViewById(R.id.facebook_sign_in_button).setOnClickListener(new FacebookLoginClickListener(this));
        root.findViewById(R.id.email_sign_in_button).setOnClickListener(new ShowPasswordClickListener(this));
        root.findViewById(R.id.sign_in_submit).setOnClickListener(new SignInSubmitListener(this));
        root.findViewById(R.id.language_en).setOnClickListener(new EnglishLanguageClickListener(this));
        root.findViewById(R.id.language_vi).setOnClickListener(new SignInClickListener(this));
        binding.passwordToggle.setOnClickListener(new PasswordVisibilityListener(this));

        TextView policyText = root.findViewById(R.id.sign_in_policy);
        SpannableString policy = new SpannableString(getString(R.string.usage_policy));
        policy.setSpan(new SignInPolicySpan(this), 0, policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setText(policy);
        policyText.setMovementMethod(LinkMovementMethod.getInstance());

        // Only the presence of the extra matters; its value is never read.
        if (getIntent() != null && getIntent().hasExtra("violation")) {
            binding.errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the language that BaseActivity applies and redraws the screen in it.
     */
    public void setLanguage(String language) {
        ((MainApplication) getApplication()).getEncryptedPrefs("fhsp").edit().putString("language", language).commit();
        // commit writes synchronously, so the new language is stored before recreate rebuilds the
        // activity.
        recreate();
    }

    public void signInWithFacebook(String token) {
        // Facebook supplies no name on this path, so an empty string is passed as the name.
        signInWithProvider("", token, LoginType.FACEBOOK);
    }

    /**
     * Sends the provider's token to the accounts service; the reply takes SignInTask's path, as
     * a username sign-in does.
     */
    public void signInWithProvider(String name, String token, LoginType type) {
        binding.progressBar.setVisibility(View.VISIBLE);
        SharedPreferences preferences = ((MainApplication) getApplication()).getEncryptedPrefs("fhsp");
        // A throwaway WebView is created only to read the default user agent string and is
        // destroyed at once. Creating a WebView needs the main thread.
        WebView webView = new WebView(this);
        String userAgent = webView.getSettings().getUserAgentString();
        webView.destroy();
        SignInTask task = new SignInTask(this, name, token, userAgent,
                preferences, preferences.getString("first_sign_in_params", ""));
        task.loginType = type;
        new AsyncTaskRunner<>(task).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1209 is the Google request code. Every other code goes to Facebook's callback manager,
        // which recognises its own 64206.
        if (requestCode == 1209) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A cancelled or failed Google sign-in leaves the screen as it is.
            if (task.isSuccessful()) {
                signInWithProvider(task.getResult().getEmail(), task.getResult().getIdToken(), LoginType.GOOGLE);
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
