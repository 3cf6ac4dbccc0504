package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import app.binding.ContentSubContentListBinding;
import app.content.adapter.ContentSubContentListAdapter;
import app.proto.SettingsProto.Section2;

/**
 * The episode/chapter list of a content. Arguments: "uuid" (the opening ContentDetailAdapter, so
 * a late ContentDetailTask finds this list), "contentId", "contentTitle".
 */
public class SubContentListFragment extends Fragment {

    public static int classTag;

    public ContentSubContentListBinding binding;

    /** The episodes already loaded by the opener; null until ContentDetailTask delivers them. */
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
        binding.headerTitle.setText(getArguments().getString("contentTitle"));
        binding.backButton.setOnClickListener(new CloseActivityListener(this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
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
