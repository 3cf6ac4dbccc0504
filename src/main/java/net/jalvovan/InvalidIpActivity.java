/*
 * Screen that only shows the activity_invalid_ip layout when created, with nothing beyond the base
 * activity's behaviour.
 */
package net.jalvovan;

import android.os.Bundle;

import app.main.BaseActivity;

public class InvalidIpActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invalid_ip);
    }
}
