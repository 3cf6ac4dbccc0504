package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import app.binding.ContentSubContentListBinding;
import app.content.adapter.ContentSubContentListAdapter;
import app.content.adapter.ContentSubContentListBottomSheetAdapter;
import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.Section2;

/**
 * The episode/chapter list of a content. Added to the main container from content detail, it is a
 * page; arguments "uuid" (the opening ContentDetailAdapter, so a late ContentDetailTask finds this
 * list), "contentId", "contentTitle". Shown as a sheet over the reader (its target fragment), the
 * arguments are "item" (the current episode) and, when known, "channelProfile".
 */
public class SubContentListFragment extends BottomSheetDialogFragment {

    public static int classTag;

    public ContentSubContentListBinding binding;

    /** The episodes already loaded by the opener; on the page null until ContentDetailTask delivers them. */
    public List<Section2> callback;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ContentSubContentListBinding.inflate(inflater, container, false);
        return binding.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (getShowsDialog()) {
            Section2 item = (Section2) getArguments().getSerializable("item");
            Entry3 channel = (Entry3) getArguments().getSerializable("channelProfile");
            binding.headerTitle.setText(item != null ? item.getTitle() : "");
            binding.backButton.setOnClickListener(new DismissDialogListener(this));
            binding.recyclerView.setAdapter(new ContentSubContentListBottomSheetAdapter(getActivity(), (ContentItemDetailFragment) getTargetFragment(), this, item, channel, callback));
            return;
        }
        binding.headerTitle.setText(getArguments().getString("contentTitle"));
        binding.backButton.setOnClickListener(new CloseActivityListener(this));
        if (callback != null) {
            setItems(callback);
        }
    }

    public void setItems(List<Section2> items) {
        callback = items;
        if (binding != null) {
            binding.recyclerView.setAdapter(new ContentSubContentListAdapter(getActivity(), getArguments().getString("contentId"), items));
        }
    }
}
