package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.SwipeRefreshListBinding;
import app.content.adapter.HomeUserPostAdapter;

/**
 * Home "Posts" tab. HomeUserPostAdapter loads the feed itself, pages on scroll and handles pull to
 * refresh.
 */
public class HomeUserPostFragment extends Fragment {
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
        binding.recyclerView.setAdapter(new HomeUserPostAdapter(getActivity(), this));
    }
}
