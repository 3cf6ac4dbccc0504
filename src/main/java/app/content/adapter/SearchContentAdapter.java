/*
 * Lists content search results for one query as JSON objects and requests further pages while
 * scrolling. Every position before items.size() is a result row of type 0, and the one position
 * after them is a loading footer of type 1. The scroll listener added in the constructor starts a
 * SearchContentLoader job near the end unless loading or reachedEnd is set. The footer only shows
 * or hides and has no retry path.
 */
package app.content.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SearchContentFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import java.util.ArrayList;
import java.util.List;

import net.jalvovan.R;

import org.json.JSONObject;

import i.a.loading.LoadingViewHolder;
import i.a.task.AsyncTaskRunner;
import i.a.util.ImageUrls;
import app.util.AppHelper;

/**
 * Displays search results for contents, loading more while scrolling.
 */

public class SearchContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public FragmentActivity context;
    public List<JSONObject> items;
    public SearchContentFragment binding;
    public String query;
    /**
     * When true, scrolling starts no more jobs and the footer is hidden.
     */
    public boolean reachedEnd;
    /**
     * Set before a job starts. While it is true, scroll events start nothing.
     */
    public boolean loading;

    public SearchContentAdapter(FragmentActivity context, final SearchContentFragment binding, String query) {
        this.context = context;
        this.binding = binding;
        this.query = query;
        items = new ArrayList<>();
        // The listener is attached to the fragment's list view at construction.
        binding.binding.cardItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.binding.cardItem.getLayoutManager();
                if (linearLayoutManager != null) {
                    // Same threshold as the genre list. With 4 results, a last visible position of
                    // 3 or 4 starts a job; with none, any scroll event does.
                    if (linearLayoutManager.findLastVisibleItemPosition() > items.size() - 2 && !loading && !reachedEnd) {
                        loading = true;
                        SearchContentLoader searchContentLoader = new SearchContentLoader(SearchContentAdapter.this);
                        new AsyncTaskRunner<>(searchContentLoader).execute();
                    }
                }
            }
        });
    }

    public static class SearchContentViewHolder extends RecyclerView.ViewHolder {

        public View root;

        public ImageView thumb;
        public TextView title;

        public SearchContentViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            CardView imagePlaceholder = (CardView) itemView.findViewById(R.id.search_content_thumb_container);
            thumb = (ImageView) itemView.findViewById(R.id.search_content_thumb);
            title = (TextView) itemView.findViewById(R.id.search_content_title);
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer.
        return items.size() + 1;
    }


    /**
     * Binds a result row from its JSON. A missing "content_thumb_picture_uri" or "content_title"
     * key makes getString throw; the error is logged and the row keeps parts of its earlier
     * content.
     */
    public final void bindItem(@NonNull SearchContentViewHolder holder, JSONObject jsonObject) {
        try {

            // Sizes in dp are converted to pixels: 10 dp horizontal and 5 dp vertical padding, and
            // a 60 by 40 dp thumbnail.
            holder.root.setPadding(AppHelper.dpToPx(10), AppHelper.dpToPx(5), AppHelper.dpToPx(10), AppHelper.dpToPx(5));
            holder.thumb.getLayoutParams().width = AppHelper.dpToPx(60);
            holder.thumb.getLayoutParams().height = AppHelper.dpToPx(40);
            // The unit is dip, so the text scales with screen density but not with the user's
            // font-size setting.
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            holder.title.setTextColor(Color.BLACK);

            // ImageUrls turns the stored thumbnail URI into a full URL, and Glide center-crops it
            // into the 60 by 40 frame.
            RequestBuilder img_request = (RequestBuilder) Glide.with(context).load(ImageUrls.toImageUrl(jsonObject.getString("content_thumb_picture_uri"))).centerCrop();
            img_request.into(holder.thumb);
            holder.title.setText(jsonObject.getString("content_title"));

            // The listener receives this row's whole JSON object.
            holder.root.setOnClickListener(new ContentSearchClickListener(this, jsonObject));
        } catch (Exception e) {
            AppHelper.logException("SearchContentAdapter", e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        try {
            if (viewHolder.getItemViewType() == 0) {
                // Only positions below items.size() have type 0, so get never reaches the footer
                // position.
                final JSONObject item = items.get(position);
                bindItem((SearchContentViewHolder) viewHolder, item);
            } else if (viewHolder.getItemViewType() == 1) {
                LoadingViewHolder holder = (LoadingViewHolder) viewHolder;
                // The footer is hidden once the end is reached and shown otherwise; it has no
                // error state.
                if (reachedEnd) {
                    holder.loadingWrapper.setVisibility(View.GONE);
                } else {
                    holder.loadingWrapper.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            AppHelper.logException("SearchContentAdapter", e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last result is the footer.
        if (position == items.size()) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Type 0 inflates a result row; any other type gets the loading footer.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.search_content_item, parent, false);
            holder = new SearchContentViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.loading_item, parent, false);
            holder = new LoadingViewHolder(view);
        }
        return holder;
    }
}
