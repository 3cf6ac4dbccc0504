package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.SwipeRefreshListBinding;

/**
 * A vertical list in a pull-to-refresh layout (SwipeRefreshListBinding): the Home "For you" and
 * "Posts" tabs and the recently updated list. Each sets its adapter after this set-up.
 */
public abstract class SwipeRefreshListFragment extends Fragment {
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
    }
}
