package app.ui;

import android.os.Bundle;
import android.view.View;

import app.content.adapter.HomeUserPostAdapter;

/**
 * Home "Posts" tab. HomeUserPostAdapter loads the feed itself, pages on scroll and handles pull to
 * refresh.
 */
public class HomeUserPostFragment extends SwipeRefreshListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setAdapter(new HomeUserPostAdapter(getActivity(), this));
    }
}
