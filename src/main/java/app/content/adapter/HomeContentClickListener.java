package app.content.adapter;

import android.view.View;

import app.proto.SettingsProto;
import app.ui.ContentDetailFragment;
import app.helper.MathUtils;

import net.jalvovan.R;

/**
 * Opens content detail for a page shown in the home discover list.
 */
public final class HomeContentClickListener implements View.OnClickListener {
    public final HomeDiscoverAdapter host;
    public final SettingsProto.Page item;

    public HomeContentClickListener(HomeDiscoverAdapter homeDiscoverAdapter, SettingsProto.Page page) {
        this.host = homeDiscoverAdapter;
        this.item = page;
    }

    @Override
    public final void onClick(View view) {
        // The content id comes from the page's info block, not from the page itself.
        ContentDetailFragment fragment = ContentDetailFragment.newInstance(this.item.getHeader().getId(), this.item, false);
        MathUtils.replaceFragment(this.host.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_detail");
    }
}
