package net.jalvovan;

import android.os.Bundle;

import app.main.BaseActivity;
import app.ui.VersionClickListener;

/**
 * Shown instead of the app when the store has a new major version; its button opens the app's
 * store page, as the profile's version row does.
 */
public class MajorUpdateActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_update);
        findViewById(R.id.major_update_button).setOnClickListener(new VersionClickListener());
    }
}
