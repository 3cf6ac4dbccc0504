package app.content.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SearchChannelFragment;

import java.util.ArrayList;
import java.util.List;

import i.a.loading.LoadingViewHolder;
import i.a.task.AsyncTaskRunner;
import i.a.util.ImageUrls;
import app.util.AppHelper;
import com.bumptech.glide.Glide;

import net.jalvovan.R;

import org.json.JSONObject;

/**
 * Paged list of channel search results held as JSON objects, plus the trailing loading row. The
 * query is kept alongside for the search task. Paging stops once reachedEnd is set.
 */
public class SearchChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public FragmentActivity activity;
    public SearchChannelFragment binding;
    public List<JSONObject> items;
    public String query;
    public boolean reachedEnd;
    public boolean isLoading;

    public SearchChannelAdapter(FragmentActivity activity, SearchChannelFragment binding, String query) {
        this.activity = activity;
        this.binding = binding;
        this.query = query;
        this.items = new ArrayList<>();

        binding.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) binding.binding.recyclerView.getLayoutManager();
                // With n results this fires once the last visible position is n - 1 or n. With no
                // results it fires on any layout pass.
                if (manager != null && manager.findLastVisibleItemPosition() > items.size() - 2) {
                    if (!isLoading && !reachedEnd) {
                        isLoading = true;
                        new AsyncTaskRunner<>(new SearchChannelTask(SearchChannelAdapter.this)).execute();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(activity).inflate(R.layout.search_channel_item, parent, false);
            return new SearchChannelViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(activity).inflate(R.layout.loading_item, parent, false);
            return new LoadingViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder.getItemViewType() == 0) {
                JSONObject item = items.get(position);
                bindChannelItem((SearchChannelViewHolder) holder, item);
            }
            else if (holder.getItemViewType() == 1) {
                LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
                if (reachedEnd) {
                    loadingHolder.loadingWrapper.setVisibility(View.GONE);
                }
                else {
                    loadingHolder.loadingWrapper.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception e) {
            AppHelper.logException("SearchChannelAdapter", e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the extra last row is the loading indicator
        if (position == items.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * getString throws on a missing or null key. The catch logs it, and the rest of this bind is
     * skipped, including the click listener.
     */
    public final void bindChannelItem(SearchChannelViewHolder holder, JSONObject item) {
        try {
            holder.rootView.setPadding(AppHelper.dpToPx(10), AppHelper.dpToPx(5),
                    AppHelper.dpToPx(10), AppHelper.dpToPx(5));
            holder.avatar.getLayoutParams().width = AppHelper.dpToPx(40);
            holder.avatar.getLayoutParams().height = AppHelper.dpToPx(40);
            // The radius is half of the 40dp avatar size, so the card clips the avatar to a
            // circle.
            holder.avatarContainer.setRadius(AppHelper.dpToPx(20));
            // Size and colour are forced here, overriding whatever the layout sets.
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            holder.name.setTextColor(Color.BLACK);
            Glide.with(activity).load(ImageUrls.toImageUrl(item.getString("user_profile_picture_uri"))).centerCrop().into(holder.avatar);
            holder.name.setText(item.getString("user_full_name"));

            holder.rootView.setOnClickListener(new SearchChannelClickListener(this, item));
        }
        catch (Exception e) {
            AppHelper.logException("SearchChannelAdapter", e);
        }
    }

    public static class SearchChannelViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CardView avatarContainer;
        public ImageView avatar;
        public TextView name;

        public SearchChannelViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.avatarContainer = itemView.findViewById(R.id.search_channel_avatar_container);
            this.avatar = itemView.findViewById(R.id.search_channel_avatar);
            this.name = itemView.findViewById(R.id.search_channel_name);
        }
    }
}
