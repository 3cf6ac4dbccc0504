package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.jalvovan.R;
import net.jalvovan.custom.CustomLinearLayoutManager;

import app.binding.LoadingListBinding;
import app.proto.SettingsProto.Entry3;
import app.content.adapter.ChannelPostAdapter;

/**
 * Lists a creator's posts, with a loading bar and swipe-to-refresh around the list.
 */
public class ChannelPostFragment extends Fragment {

    public static final int DEFAULT_TYPE = 0;

    public LoadingListBinding binding;

    public Entry3 creator;

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_channel_post,
                container,
                false
        );
        // id always holds the view being looked up, so the exception below names the first
        // required view missing from the layout.
        int id = R.id.channel_post_loading;
        ProgressBar progressBarView = view.findViewById(R.id.channel_post_loading);
        if (progressBarView != null) {
            id = R.id.channel_post_recycler_view;
            RecyclerView listView = view.findViewById(R.id.channel_post_recycler_view);
            if (listView != null) {
                id = R.id.channel_post_swipe_refresh_layout;
                SwipeRefreshLayout refreshLayoutView = view.findViewById(R.id.channel_post_swipe_refresh_layout);
                if (refreshLayoutView != null) {
                    // The root is cast to FrameLayout, so the layout's root element must be one.
                    binding = new LoadingListBinding(
                            (FrameLayout) view,
                            progressBarView,
                            listView,
                            refreshLayoutView
                    );
                    return view;
                }
            }
        }
        // Throwing here keeps binding from staying null and failing later in onViewCreated.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // creator must be read before the adapter is built, because the adapter receives it. A
        // missing "creator" argument leaves it null.
        creator = (Entry3) getArguments().getSerializable("creator");
        binding.listView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        binding.listView.setAdapter(new ChannelPostAdapter(getActivity(), creator, this));
    }

}
