package net.jalvovan;

import android.os.Bundle;

import app.main.BaseActivity;

/**
 * Shown instead of the app when the store has a new major version.
 */
public class MajorUpdateActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_update);
    }
}
