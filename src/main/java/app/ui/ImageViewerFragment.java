/*
 * Shows one image from the "url" argument at full screen through Glide, with a back button handled
 * by BackClickListener.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import app.binding.ImageViewerBinding;

/**
 * Shows one image full screen (a comment picture or sticker). The image URL is already absolute.
 */
public class ImageViewerFragment extends Fragment {
    public ImageViewerBinding binding;

    /**
     * The URL is stored as given and loaded unchanged; no ImageUrls conversion is done, as it is
     * for avatars elsewhere.
     */
    public static ImageViewerFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        ImageViewerFragment fragment = new ImageViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ImageViewerBinding.inflate(inflater, container, false);
        return binding.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Glide.with(this) ties the request to this fragment's lifecycle, so the load stops when
        // the fragment is destroyed.
        Glide.with(this).load(getArguments().getString("url")).into(binding.image);
        binding.back.setOnClickListener(new BackClickListener(this));
    }
}
