package app.content.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ui.ReportContentOwnershipFragment;

import java.util.List;

import net.jalvovan.R;
import net.jalvovan.custom.SquareImageView;

import app.util.AppHelper;

/**
 * Shows the picked image Uris followed by one trailing add-image tile. Each image has a remove
 * control.
 */
@SuppressWarnings("ALL")
public class ReportContentOwnershipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public FragmentActivity activity;
    public ReportContentOwnershipFragment fragment;
    public List<Uri> images;

    public ReportContentOwnershipAdapter(FragmentActivity activity, ReportContentOwnershipFragment fragment, List<Uri> images) {
        this.activity = activity;
        this.fragment = fragment;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile, so an empty list still shows that tile.
        return images.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the add tile, always at the last index (images.size()). Type 1 is an image.
        // onCreateViewHolder and onBindViewHolder depend on these same two numbers.
        if (position == images.size()) return 0;
        else return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder.getItemViewType() == 0) {
                AddImageHolder holder1 = (AddImageHolder) holder;

                // set margin for root container
                ((RecyclerView.LayoutParams) holder1.root.getLayoutParams()).topMargin = AppHelper.dpToPx(8);
                ((RecyclerView.LayoutParams) holder1.root.getLayoutParams()).rightMargin = AppHelper.dpToPx(8);

                // root container click listener
                holder1.root.setOnClickListener(new AddImageClickListener(this));
            } else if (holder.getItemViewType() == 1) {
                ImageItemHolder holder1 = (ImageItemHolder) holder;

                // The index is below images.size() here, because the index equal to the size is
                // always type 0.
                Uri uri = images.get(position);

                // fill out the imageview
                ((RequestBuilder) Glide.with(activity)
                        .load(uri)
                        .centerCrop())
                        .into(holder1.image);

                // listen for touches on the remove container
                holder1.removeContainer.setOnClickListener(new RemoveImageClickListener(this, position));
            }
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            AppHelper.logError("ReportContentOwnershipIA", e.getMessage());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must match getItemViewType: 0 inflates the add tile and anything else inflates an image
        // item.
        if (viewType == 0) {
            // create a new view
            View v = LayoutInflater.from(activity)
                    .inflate(R.layout.report_content_ownership_add_image_item, parent, false);

            AddImageHolder vh = new AddImageHolder(v);
            return vh;
        } else {
            // create a new view
            View v = LayoutInflater.from(activity)
                    .inflate(R.layout.report_content_ownership_image_item, parent, false);

            ImageItemHolder vh = new ImageItemHolder(v);
            return vh;
        }
    }

    public static class AddImageHolder extends RecyclerView.ViewHolder {
        public FrameLayout root;

        public AddImageHolder(@NonNull View root) {
            super(root);

            // init items
            this.root = (FrameLayout) root;
        }
    }

    public static class ImageItemHolder extends RecyclerView.ViewHolder {
        public SquareImageView image;
        public FrameLayout removeContainer;

        public ImageItemHolder(@NonNull View root) {
            super(root);

            // init items
            this.image = (SquareImageView) root.findViewById(R.id.image);
            this.removeContainer = root.findViewById(R.id.remove_container);
        }
    }
}
