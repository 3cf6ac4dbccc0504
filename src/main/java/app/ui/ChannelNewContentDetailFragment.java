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

import app.binding.SheetBinding;
import app.content.adapter.ChannelNewContentAdapter2;
import app.proto.SettingsProto.Entry3;

/**
 * Shows a creator's latest content in a list under a header with a back icon.
 */
public class ChannelNewContentDetailFragment extends Fragment {

    public static final int DEFAULT_TYPE = 0;

    public SheetBinding binding;

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_channel_new_content_detail,
                container,
                false
        );
        // id always holds the view being looked up, so the exception below names the first
        // required view missing from the layout.
        int id = R.id.channel_new_content_detail_back;
        ImageView iconView = view.findViewById(R.id.channel_new_content_detail_back);
        if (iconView != null) {
            id = R.id.channel_new_content_detail_header;
            LinearLayout headerView = view.findViewById(R.id.channel_new_content_detail_header);
            if (headerView != null) {
                id = R.id.channel_new_content_detail_header_title;
                TextView titleTextView = view.findViewById(R.id.channel_new_content_detail_header_title);
                if (titleTextView != null) {
                    id = R.id.channel_new_content_detail_recycler_view;
                    RecyclerView listView = view.findViewById(R.id
                            .channel_new_content_detail_recycler_view);
                    if (listView != null) {
                        // The root is cast to LinearLayout, so the layout's root element must be
                        // one.
                        binding = new SheetBinding(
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
        // Throwing here keeps binding from staying null and failing later in onViewCreated.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String creatorTitle;
        // The "creator" argument is required. Without it creatorChannel is null, and building the
        // title throws.
        Entry3 creatorChannel = (Entry3) getArguments().getSerializable("creator");
        // The label, a space, then the channel's c(). For example, a label "Latest" gives "Latest
        // " followed by that value.
        creatorTitle = getString(R.string.channel_latest_content_label)
                + " "
                + creatorChannel.getName();
        binding.titleText.setText(creatorTitle);
        binding.listView.setAdapter(new ChannelNewContentAdapter2(
                getActivity(),
                this
        ));
        // The back icon is wired only after the binding is built in onCreateView.
        binding.iconView.setOnClickListener(new PopBackClickListener(this));
    }

}
