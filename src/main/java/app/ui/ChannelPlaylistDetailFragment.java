/*
 * Shows the items of one channel playlist as a list under a header with a back icon and a title.
 * onCreateView inflates the layout, checks that its four required child views exist, and stores
 * them with the root in an ItemPanelBinding. onViewCreated then sets the title from the
 * "playlistName" argument, attaches the playlist adapter and makes the back icon pop the back
 * stack.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.jalvovan.R;

import app.binding.ItemPanelBinding;
import app.content.adapter.ChannelPlaylistDetailAdapter;

public class ChannelPlaylistDetailFragment extends Fragment {

    public static final int DEFAULT_TYPE = 0;

    public ItemPanelBinding binding;

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_channel_playlist_detail,
                container,
                false
        );
        // id always holds the view currently being looked up, so a failure below reports that
        // view's resource name.
        int id = R.id.channel_playlist_detail_back;
        ImageView iconView = view.findViewById(R.id.channel_playlist_detail_back);
        if (iconView != null) {
            id = R.id.channel_playlist_detail_header;
            LinearLayout headerView = view.findViewById(R.id.channel_playlist_detail_header);
            if (headerView != null) {
                id = R.id.channel_playlist_detail_header_title;
                TextView titleTextView = view.findViewById(R.id.channel_playlist_detail_header_title);
                if (titleTextView != null) {
                    id = R.id.channel_playlist_detail_recycler_view;
                    RecyclerView listView = view.findViewById(R.id
                            .channel_playlist_detail_recycler_view);
                    if (listView != null) {
                        // The root must be a LinearLayout for this cast to succeed.
                        binding = new ItemPanelBinding(
                                (LinearLayout) view,
                                iconView,
                                headerView,
                                titleTextView,
                                listView
                        );
                        return view;
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. For example, if the recycler view is
        // absent, the message names the recycler view id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null. A missing "playlistName" key yields null, which the
        // TextView shows as empty text.
        binding.labelName.setText(getArguments().getString("playlistName"));
        binding.rcList.setAdapter(new ChannelPlaylistDetailAdapter(
                getActivity(),
                this
        ));
        binding.backIcon.setOnClickListener(new PopBackStackListener(this));
    }

}
