package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.SwipeRefreshListBinding;
import app.content.adapter.HomeForYouAdapter;
import app.content.adapter.RefreshListener;

/**
 * Home "For you" tab: the feed of HomeForYouAdapter, loaded on creation and on pull to refresh.
 */
public class HomeForYouFragment extends Fragment {
    public SwipeRefreshListBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SwipeRefreshListBinding.inflate(inflater, container, false);
        return binding.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        HomeForYouAdapter adapter = new HomeForYouAdapter(getActivity(), this);
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(new RefreshListener(adapter));
    }
}
