/*
 * Shows the list of blocked channels. onCreateView inflates the layout, looks up five required
 * child views in a fixed order and wraps them in an ImageListPanelBinding. onViewCreated then uses
 * that binding to wire the back click and to give the recycler view a CustomLinearLayoutManager
 * and a BlockedChannelAdapter. The binding is only assigned when onCreateView returns normally, so
 * onViewCreated depends on every lookup having succeeded.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageListPanelBinding;
import app.content.adapter.BlockedChannelAdapter;
import net.jalvovan.R;
import net.jalvovan.custom.CustomLinearLayoutManager;

public class BlockedChannelListFragment extends Fragment {

    public ImageListPanelBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.fragment_blocked_channel_list, container, false);
        // missingId is updated before each lookup, so a failed lookup names that exact view. For
        // example, if the back and header views are found but the title is absent, missingId holds
        // blocked_channel_list_header_title when the chain falls through.
        int missingId = R.id.blocked_channel_list_back;
        ImageView backView = (ImageView) view.findViewById(R.id.blocked_channel_list_back);
        if (backView != null) {
            missingId = R.id.blocked_channel_list_header;
            LinearLayout headerView = (LinearLayout) view.findViewById(R.id.blocked_channel_list_header);
            if (headerView != null) {
                missingId = R.id.blocked_channel_list_header_title;
                TextView titleView = (TextView) view.findViewById(R.id.blocked_channel_list_header_title);
                if (titleView != null) {
                    missingId = R.id.blocked_channel_list_no_item_container;
                    FrameLayout noItemContainer = (FrameLayout) view.findViewById(R.id.blocked_channel_list_no_item_container);
                    if (noItemContainer != null) {
                        missingId = R.id.blocked_channel_list_recycler_view;
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.blocked_channel_list_recycler_view);
                        if (recyclerView != null) {
                            // The inflated root itself must be a LinearLayout; any other root type
                            // throws ClassCastException here.
                            LinearLayout root = (LinearLayout) view;
                            binding = new ImageListPanelBinding(root, backView, headerView, titleView, noItemContainer, recyclerView);
                            return root;
                        }
                    }
                }
            }
        }
        // This point is reached only after a lookup returns null. The message carries the full
        // resource name of the first missing id.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.binding.backIcon.setOnClickListener(new BackStackClickListener(this));
        this.binding.rcList.setLayoutManager(new CustomLinearLayoutManager(this.getContext()));
        // The adapter receives both the activity and this fragment.
        this.binding.rcList.setAdapter(new BlockedChannelAdapter(this.getActivity(), this));
    }
}
