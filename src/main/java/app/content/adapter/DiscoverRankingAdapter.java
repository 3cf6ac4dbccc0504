/*
 * Binds each Page of a ranking list into a row showing its 1-based rank, its header title and a
 * centre-cropped thumbnail, and attaches a ContentOpenClickListener2 for clicks. The row and
 * thumbnail sizes are set on every bind from the screen width, not from the layout file. A row
 * that fails to bind is logged and keeps whatever the recycled view showed before.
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
import app.util.AppHelper;
import i.a.util.ImageUrls;

import java.util.List;

import net.jalvovan.R;

/**
 * One page of the discover ranking pager: the catalog's contents in rank order. Each row is 25%
 * of the screen width high with 10dp above it, which the pager height in
 * HomeDiscoverAdapter.bindRankingHolder counts on. A click opens the content's detail screen.
 */
public class DiscoverRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FragmentActivity activity;
    public List<Page> items;

    /**
     * Caches the rank, thumbnail and title views once per inflated row so that binding does not
     * look them up again.
     */
    public static class RankingItemHolder extends RecyclerView.ViewHolder {
        public TextView rank;
        public ImageView thumb;
        public TextView title;

        public RankingItemHolder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.discover_ranking_item_rank);
            thumb = itemView.findViewById(R.id.discover_ranking_item_thumb);
            title = itemView.findViewById(R.id.discover_ranking_item_title);
        }
    }

    public DiscoverRankingAdapter(FragmentActivity activity, List<Page> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // DiscoverRankingAdapter2 passes null when a catalog is missing.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The activity is used for inflation, so rows take its theme, not the parent's.
        return new RankingItemHolder(LayoutInflater.from(activity).inflate(R.layout.discover_ranking_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RankingItemHolder holder = (RankingItemHolder) viewHolder;
        try {
            // A position past the end of items makes get throw. The catch logs it and the recycled
            // row keeps its old contents.
            Page item = items.get(position);
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).topMargin = AppHelper.dpToPx(10);
            holder.itemView.getLayoutParams().height = AppHelper.percentOfScreenWidth(25.0);
            // The thumbnail width is three quarters of the row height, rounded down by integer
            // division. For example, a 270 px row gives 270 * 3 / 4 = 202 px.
            holder.thumb.getLayoutParams().width = AppHelper.percentOfScreenWidth(25.0) * 3 / 4;
            // The shown rank is only position + 1, so items must already be in rank order.
            // Position 0 shows "1".
            holder.rank.setText(String.valueOf(position + 1));
            holder.title.setText(item.getHeader().getTitle());
            // The image path is turned into a URL for size 720 before Glide loads it.
            Glide.with(activity).load(ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(), 720)).centerCrop().into(holder.thumb);
            holder.itemView.setOnClickListener(new ContentOpenClickListener2(this, item));
        } catch (Exception e) {
            AppHelper.logException("DiscoverRankingAdapter", e);
        }
    }
}
