package app.ui;

import android.os.Bundle;
import android.view.View;

import app.content.adapter.HomeForYouAdapter;

/**
 * Home "For you" tab: the feed of HomeForYouAdapter, loaded on creation and on pull to refresh.
 */
public class HomeForYouFragment extends SwipeRefreshListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HomeForYouAdapter adapter = new HomeForYouAdapter(getActivity(), this);
        binding.recyclerView.setAdapter(adapter);
    }
}
