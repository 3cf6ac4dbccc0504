/*
 * Inflates the channel content layout through its binding. It then fills the layout's RecyclerView
 * with a CreatorContentAdapter, which is given the activity and this fragment and is laid out by
 * CustomLinearLayoutManager.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.binding.ChannelContentBinding;
import app.content.adapter.CreatorContentAdapter;
import net.jalvovan.custom.CustomLinearLayoutManager;

/**
 * The "content" tab of a channel. Its adapter reads the channel from the "creator" argument.
 */
public class ChannelContentFragment extends Fragment {

    public static final int ID = 0;

    /**
     * The binding is null until onCreateView runs; onViewCreated relies on it already being set.
     */
    public ChannelContentBinding binding;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ChannelContentBinding.inflate(inflater, container, false);
        return binding.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        // The adapter is created only once the view exists, and a new one is built each time the
        // view is recreated. It receives this fragment so it can read the arguments and the
        // binding.
        binding.recyclerView.setAdapter(new CreatorContentAdapter(getActivity(), this));
    }
}
