package app.content.adapter;

import android.view.View;
import androidx.fragment.app.FragmentTransaction;

import net.jalvovan.R;

import app.proto.SettingsProto;
import app.ui.ContentDetailFragment;

public final class ContentDetailClickListener2 implements View.OnClickListener {
    // data
    public final ContentAdapterPresenter adapter;
    public final SettingsProto.Page item;

    public ContentDetailClickListener2(ContentAdapterPresenter adapter, SettingsProto.Page item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        openContentDetail(adapter, item);
    }

    /**
     * Passes true as the third argument, where WeeklyRankingClickListener passes false. The
     * transaction uses the presenter's activity.
     */
    private static void openContentDetail(ContentAdapterPresenter adapter, SettingsProto.Page item) {
        // push the fragment to the single activity
        ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromContent(item.getHeader().getId(), item, true);

        // show the fragment in the main content container and keep it on the back stack
        FragmentTransaction fc = adapter.activity.getSupportFragmentManager().beginTransaction();
        fc.add(R.id.fragment_main_content_container, fragment);
        fc.addToBackStack("content_detail");
        fc.commit();
    }
}
