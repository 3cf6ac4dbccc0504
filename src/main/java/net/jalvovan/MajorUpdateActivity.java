package net.jalvovan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.main.BaseActivity;
import app.util.AppHelper;

/**
 * Shown instead of the app when the store has a new major version; its button opens the app's
 * store page, as NotifyUpdateFragment's confirm does.
 */
public class MajorUpdateActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_update);
        findViewById(R.id.major_update_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (Exception e) {
                    AppHelper.logException("MajorUpdateActivity", e);
                }
            }
        });
    }
}
