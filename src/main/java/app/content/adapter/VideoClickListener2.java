/*
 * Opens the detail screen for a related video when it is tapped. It builds a ContentDetailFragment
 * from the Section2 item and its id, then adds it over the main content container and records the
 * step on the back stack as "content_detail".
 */
package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.proto.SettingsProto.Section2;
import app.ui.ContentDetailFragment;

import net.jalvovan.R;

public final class VideoClickListener2 implements View.OnClickListener {
    public final RelatedContentAdapter adapter;
    public final Section2 video;

    public VideoClickListener2(RelatedContentAdapter adapter, Section2 video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the Page-based listeners, this one uses newInstanceFromItem, the factory that
        // takes Section2 data.
        ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromItem(video.getId(), video, false);
        FragmentManager supportFragmentManager = adapter.activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_main_content_container, fragment);
        transaction.addToBackStack("content_detail");
        transaction.commit();
    }
}
