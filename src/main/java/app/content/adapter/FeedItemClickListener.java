package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.proto.SettingsProto.Page;
import app.ui.ContentDetailFragment;

import net.jalvovan.R;

/**
 * Builds a ContentDetailFragment from the page's header id and the page, and passes it to a
 * transaction on the main content container named "content_detail".
 */
public final class FeedItemClickListener implements View.OnClickListener {
    public final HomeDiscoverAdapter adapter;
    public final Page item;

    public FeedItemClickListener(HomeDiscoverAdapter adapter, Page item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ContentDetailFragment fragment = ContentDetailFragment.forPage(item.getHeader().getId(), item, false);
        FragmentManager supportFragmentManager = adapter.activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_main_content_container, fragment);
        transaction.addToBackStack("content_detail");
        transaction.commit();
    }
}
