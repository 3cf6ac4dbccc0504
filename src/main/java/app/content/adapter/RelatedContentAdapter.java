/*
 * Binds a mixed list in which each item picks its own row layout. A Page item becomes a
 * picture-and-title card that opens through ItemDetailClickListener. Any other item is cast to
 * Section2 and shown as a bare title that opens through VideoClickListener2.
 */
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
import app.proto.SettingsProto.Section2;
import i.a.util.ImageUrls;

import java.util.List;

import net.jalvovan.R;

/**
 * Horizontal strip in the detail header: related contents (pages of "related_content", a picture
 * and a title) or a content's other translations (a title); a click opens that content's detail
 * screen.
 */
public class RelatedContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FragmentActivity activity;
    /**
     * The list is held without a type because Page and Section2 entries share it; a third type
     * would fail the Section2 cast in onBindViewHolder.
     */
    public List<?> items;

    public RelatedContentAdapter(FragmentActivity activity, List<?> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Swaps in a whole new list and redraws every row, since no per-item diff is computed.
     */
    public void setItems(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout resource id itself, so onCreateViewHolder can inflate it
        // directly with no mapping table.
        return items.get(position) instanceof Page ? R.layout.content_detail_related_item : R.layout.content_detail_translation_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous holder is used because binding looks views up by id each time rather
        // than caching them.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(viewType, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (items.get(position) instanceof Page) {
            Page item = (Page) items.get(position);
            ((TextView) view.findViewById(R.id.content_detail_related_item_title)).setText(item.getHeader().getTitle());
            // The image path is turned into a 720-size URL before Glide loads and center-crops it.
            Glide.with(activity).load(ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(), 720)).centerCrop().into((ImageView) view.findViewById(R.id.content_detail_related_item_thumb));
            // The listener is recreated on every bind because recycled views may have shown
            // another item.
            view.setOnClickListener(new ItemDetailClickListener(this, item));
        } else {
            Section2 item = (Section2) items.get(position);
            ((TextView) view).setText(item.getTitle());
            view.setOnClickListener(new VideoClickListener2(this, item));
        }
    }
}
