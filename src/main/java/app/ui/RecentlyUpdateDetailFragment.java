package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.SwipeRefreshListBinding;
import app.content.adapter.RecentlyUpdateDetailAdapter;

/**
 * Full list of recently updated content. RecentlyUpdateDetailAdapter pages on scroll; its first
 * page loads as soon as its loading row shows.
 */
public class RecentlyUpdateDetailFragment extends Fragment {
    public SwipeRefreshListBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SwipeRefreshListBinding.inflate(inflater, container, false);
        return binding.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.refreshLayout.setEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(new RecentlyUpdateDetailAdapter(getActivity(), this));
    }
}
