package net.jalvovan;

import android.os.Bundle;

import app.main.BaseActivity;

/**
 * Usage policy page opened from the policy links.
 */
public class PolicyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
    }
}
