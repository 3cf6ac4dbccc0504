package app.ui;

import android.os.Bundle;
import android.view.View;

import app.content.adapter.RecentlyUpdateDetailAdapter;

/**
 * Full list of recently updated content. RecentlyUpdateDetailAdapter pages on scroll; its first
 * page loads as soon as its loading row shows.
 */
public class RecentlyUpdateDetailFragment extends SwipeRefreshListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.refreshLayout.setEnabled(false);
        binding.recyclerView.setAdapter(new RecentlyUpdateDetailAdapter(getActivity(), this));
    }
}
