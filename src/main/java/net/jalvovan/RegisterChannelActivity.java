/*
 * Builds the creator channel registration form. onCreate looks up the four inputs, the submit
 * button, the progress bar, and the form and loading containers. It keeps them in public fields so
 * that RegisterChannelClickListener, which is built with this activity, can read the inputs and
 * switch the screen state. The close button gets CloseActivityClickListener, and the whole usage
 * policy text becomes one clickable span. setLoading swaps the form and loading containers, so it
 * must only run after onCreate has filled those fields.
 */
package net.jalvovan;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.main.BaseActivity;
import app.main.CloseActivityClickListener;
import app.main.RegisterChannelClickListener;
import app.main.RegisterChannelPolicySpan;

/**
 * Creator channel registration form (RegisterChannelClickListener validates and submits it).
 */
public class RegisterChannelActivity extends BaseActivity {

    /**
     * These fields are null until onCreate assigns them, so listeners must not read them before
     * then.
     */
    public EditText nameInput;
    public EditText operatorInput;
    public EditText urlInput;
    public EditText codeInput;
    public View submitButton;
    public View progressBar;
    public View formView;
    public View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_channel);
        nameInput = findViewById(R.id.register_channel_name);
        operatorInput = findViewById(R.id.register_channel_operator);
        urlInput = findViewById(R.id.register_channel_url);
        codeInput = findViewById(R.id.register_channel_code);
        submitButton = findViewById(R.id.register_channel_submit);
        progressBar = findViewById(R.id.register_channel_progress);
        formView = findViewById(R.id.register_channel_form);
        loadingView = findViewById(R.id.register_channel_loading);

        findViewById(R.id.register_channel_close).setOnClickListener(new CloseActivityClickListener(this));
        submitButton.setOnClickListener(new RegisterChannelClickListener(this));

        TextView policyText = findViewById(R.id.register_channel_policy);
        SpannableString policy = new SpannableString(getString(R.string.usage_policy));
        // The span runs from index 0 to the string's length, so a tap anywhere on the text reaches
        // RegisterChannelPolicySpan. LinkMovementMethod below is what lets the span receive taps
        // at all.
        policy.setSpan(new RegisterChannelPolicySpan(this), 0, policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setText(policy);
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * While a request runs the form is replaced by the loading view.
     */
    public void setLoading(boolean loading) {
        formView.setVisibility(loading ? View.GONE : View.VISIBLE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
