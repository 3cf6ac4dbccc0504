package app.content.adapter;

import android.view.View;
import androidx.fragment.app.FragmentTransaction;

import net.jalvovan.R;

import app.proto.SettingsProto;
import app.ui.ContentDetailFragment;

public final class ContentItemClickListener implements View.OnClickListener {
    // data
    public final ContentItemAdapter adapter;
    public final SettingsProto.Section2 item;

    public ContentItemClickListener(ContentItemAdapter adapter, SettingsProto.Section2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        openContentDetail(adapter, item);
    }

    /**
     * Builds the detail screen straight from a Content through newInstanceFromItem, not from a
     * Page. The third argument is false.
     */
    private static void openContentDetail(ContentItemAdapter adapter, SettingsProto.Section2 item) {
        // push the fragment to the single activity
        ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromItem(item.getId(), item, false);

        // show the fragment in the main content container and keep it on the back stack
        FragmentTransaction fc = adapter.activity.getSupportFragmentManager().beginTransaction();
        fc.add(R.id.fragment_main_content_container, fragment);
        fc.addToBackStack("content_detail");
        fc.commit();
    }
}
