package app.content.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.proto.SettingsProto.Page;
import i.a.util.ImageUrls;

import java.util.List;

import net.jalvovan.R;

/**
 * Horizontal strip of related contents in the detail header (pages of "related_content"); a
 * click opens that content's detail screen.
 */
public class RelatedContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FragmentActivity activity;
    public List<Page> items;

    public static class RelatedHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView title;

        public RelatedHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.content_detail_related_item_thumb);
            title = itemView.findViewById(R.id.content_detail_related_item_title);
        }
    }

    public RelatedContentAdapter(FragmentActivity activity, List<Page> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setItems(List<Page> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RelatedHolder(LayoutInflater.from(activity).inflate(R.layout.content_detail_related_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RelatedHolder holder = (RelatedHolder) viewHolder;
        Page item = items.get(position);
        holder.title.setText(item.getHeader().getTitle());
        Glide.with(activity).load(ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(), 720)).centerCrop().into(holder.thumb);
        holder.itemView.setOnClickListener(new ItemDetailClickListener(this, item));
    }
}
