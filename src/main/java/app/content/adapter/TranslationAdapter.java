package app.content.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.proto.SettingsProto.Section2;

import java.util.List;

import net.jalvovan.R;

/**
 * Horizontal strip of a content's other translations in the detail header; a click opens the
 * translation's own detail screen.
 */
public class TranslationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FragmentActivity activity;
    public List<Section2> items;

    public TranslationAdapter(FragmentActivity activity, List<Section2> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setItems(List<Section2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.content_detail_translation_item, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section2 item = items.get(position);
        ((TextView) holder.itemView).setText(item.getTitle());
        holder.itemView.setOnClickListener(new VideoClickListener2(this, item));
    }
}
