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
import app.content.adapter.ContentSubContentListBottomSheetAdapter;
import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.Section2;

/**
 * The episode list sheet opened from the reader. Arguments: "item" (the current episode) and,
 * when known, "channelProfile". The target fragment is the reader that opened it.
 */
public class ItemListBottomSheetFragment extends BottomSheetDialogFragment {

    public ContentSubContentListBinding binding;

    public List<Section2> recyclerItems;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ContentSubContentListBinding.inflate(inflater, container, false);
        return binding.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Section2 item = (Section2) getArguments().getSerializable("item");
        Entry3 channel = (Entry3) getArguments().getSerializable("channelProfile");
        binding.headerTitle.setText(item != null ? item.getTitle() : "");
        binding.backButton.setOnClickListener(new DismissDialogListener(this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(new ContentSubContentListBottomSheetAdapter(getActivity(), (ContentItemDetailFragment) getTargetFragment(), this, item, channel, recyclerItems));
    }
}
