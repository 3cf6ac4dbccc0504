/*
 * Builds a creator's content tab as a vertical list of section rows: a trending banner pager, a
 * grid of new items, playlist grids, or a single "no content" row. Each entry in items is a
 * JSONObject whose "item_type" picks the row kind (0 trending, 1 new, 2 playlist) and whose "list"
 * holds that section's entries; playlist rows also carry a "playlist" PageBundle. The constructor
 * starts three background loaders, each handed this adapter. The empty-state row depends on
 * allLoaded, which updateAllLoaded derives from the trending, new and playlist flags.
 */
package app.content.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.jalvovan.R;

import org.json.JSONObject;

import app.proto.ReplyProto.PageBundle;
import i.a.task.AsyncTaskRunner;
import app.ui.ChannelContentFragment;
import app.webbridge.GridSpacingDecoration;
import app.util.AppHelper;

public class CreatorContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FragmentActivity activity;
    public List<JSONObject> items;
    public ChannelContentFragment parentFragment;
    public boolean trendingLoaded;
    public boolean playlistLoaded;
    public boolean newLoaded;
    /**
     * This is only true once updateAllLoaded has seen all three section flags set. Until then, an
     * empty items list shows no rows at all.
     */
    public boolean allLoaded;

    /**
     * The tab layout is bound to the pager so its tabs act as page indicators. The handler
     * schedules the banner auto-scroll on the thread that created the holder.
     */
    static public class TrendingHolder extends RecyclerView.ViewHolder {
        public TabLayout tabLayout;
        public ViewGroup wrapper;
        public ViewPager viewPager;
        public Handler handler;

        public TrendingHolder(View view) {
            super(view);
            wrapper = (ViewGroup) view.findViewById(R.id.channel_content_trending_wrapper);
            viewPager = (ViewPager) view.findViewById(R.id.channel_content_trending_view_pager);
            tabLayout = (TabLayout) view.findViewById(R.id.channel_content_trending_tab_layout);
            tabLayout.setupWithViewPager(viewPager);
            handler = new Handler();
        }
    }

    /**
     * Nested scrolling is off, so the inner grid moves with the outer list instead of scrolling by
     * itself.
     */
    static public class NewHolder extends RecyclerView.ViewHolder {
        public ViewGroup wrapper;
        public TextView label;
        public TextView moreButton;
        public RecyclerView recyclerView;

        public NewHolder(View view) {
            super(view);
            wrapper = (ViewGroup) view.findViewById(R.id.channel_content_new_wrapper);
            label = (TextView) view.findViewById(R.id.channel_content_new_label);
            moreButton = (TextView) view.findViewById(R.id.channel_content_new_more);
            recyclerView = view.findViewById(R.id.channel_content_new_recycler_view);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Has the same layout roles as NewHolder. The label shows the playlist title and the more
     * button opens that playlist.
     */
    static public class PlaylistHolder extends RecyclerView.ViewHolder {
        public ViewGroup wrapper;
        public TextView label;
        public TextView moreButton;
        public RecyclerView recyclerView;

        public PlaylistHolder(View view) {
            super(view);
            wrapper = (ViewGroup) view.findViewById(R.id.channel_content_playlist_wrapper);
            label = (TextView) view.findViewById(R.id.channel_content_playlist_label);
            moreButton = (TextView) view.findViewById(R.id.channel_content_playlist_more);
            recyclerView = view.findViewById(R.id.channel_content_playlist_recycler_view);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    static public class NoItemHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public NoItemHolder(View view) {
            super(view);
            this.text = (TextView) view.findViewById(R.id.no_item_text);
        }
    }

    /**
     * All three loaders start as soon as the adapter is built, before any view is bound. The code
     * here sets no order in which they finish.
     */
    public CreatorContentAdapter(FragmentActivity activity, ChannelContentFragment parentFragment) {
        this.activity = activity;
        this.parentFragment = parentFragment;
        items = new ArrayList<>();
        new AsyncTaskRunner(new CreatorContentLoader2(this)).execute();
        new AsyncTaskRunner(new CreatorSectionLoader(this)).execute();
        new AsyncTaskRunner(new CreatorContentLoader(this)).execute();
    }

    /**
     * An empty "list" hides the whole wrapper. On the first bind it creates a
     * PromoVideoPagerAdapter over the list and schedules a BannerAutoScroller after 3000 ms. Later
     * binds only notify the existing pager adapter, which keeps the list it was created with.
     */
    public final void bindTrendingSection(TrendingHolder holder, JSONObject item) {
        try {
            List trendingList = (List) item.get("list");
            if (trendingList.size() > 0) {
                holder.wrapper.setVisibility(View.VISIBLE);
                if (holder.viewPager.getAdapter() != null) {
                    holder.viewPager.getAdapter().notifyDataSetChanged();
                } else {
                    holder.viewPager.setAdapter(new PromoVideoPagerAdapter(activity, trendingList));
                    // Pending callbacks are cleared first, so a holder never has two auto-scroll
                    // chains running at once.
                    holder.handler.removeCallbacksAndMessages(null);
                    final int listSize = trendingList.size();
                    holder.handler.postDelayed(new BannerAutoScroller(holder, listSize), 3000);
                }
                // Side padding of 5 percent each leaves the 90 percent width that the pager height
                // is based on. The height is that value times 9/16, a 16:9 box: if the 90 percent
                // value were 972, the height would be 972*9/16 = 546 after integer division.
                holder.wrapper.setPadding(AppHelper.percentOfScreenWidth(5), 0, AppHelper.percentOfScreenWidth(5), 0);
                ((ViewGroup.LayoutParams) (holder.viewPager.getLayoutParams())).height = (AppHelper.percentOfScreenWidth(90) * 9 / 16);
                ((ViewGroup.LayoutParams) (holder.tabLayout.getLayoutParams())).width = (AppHelper.percentOfScreenWidth(60));
                int ignored = AppCompatDelegate.getDefaultNightMode();
            } else {
                holder.wrapper.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppHelper.logException("CreatorContentAdapter", e);
        }
    }

    /**
     * Shows the new-items grid, or hides the wrapper when the list is empty. The layout manager,
     * the adapter and the spacing decoration are set only on the first bind. Each
     * addItemDecoration call adds another decoration, so repeating it would pile up extra spacing
     * on recycled holders. Later binds only notify the adapter.
     */
    public final void bindNewSection(NewHolder holder, JSONObject item) {
        try {
            List newList = (List) item.get("list");
            if (newList.size() > 0) {
                holder.wrapper.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) holder.label.getLayoutParams()).leftMargin = (AppHelper.dpToPx(10));
                if (holder.recyclerView.getAdapter() != null) {
                    holder.recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                    holder.recyclerView.setAdapter(new ChannelNewContentAdapter(activity, newList));
                    holder.recyclerView.addItemDecoration(new GridSpacingDecoration(AppHelper.dpToPx(10), 3, 1));
                }
                // The more button opens the creator's full new-content screen, through
                // CreatorContentClickListener.
                holder.moreButton.setOnClickListener(new CreatorContentClickListener(this));
            } else {
                holder.wrapper.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppHelper.logException("CreatorContentAdapter", e);
        }
    }

    /**
     * Unlike the new section, a rebind swaps in a fresh ChannelPlaylistAdapter over the current
     * list, so a recycled holder shows the right playlist's entries. The grid layout manager and
     * the spacing decoration are still added only once.
     */
    public final void bindPlaylistSection(PlaylistHolder holder, JSONObject item) {
        try {
            List list = (List) item.get("list");
            // If "playlist" is missing, get throws before any view changes, and the catch below
            // only logs it.
            PageBundle playlist = (PageBundle) item.get("playlist");
            if (list.size() > 0) {
                holder.wrapper.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) holder.label.getLayoutParams()).leftMargin = (AppHelper.dpToPx(10));
                ((RelativeLayout.LayoutParams) holder.moreButton.getLayoutParams()).rightMargin = (AppHelper.dpToPx(10));
                holder.label.setText(playlist.getPlaylist().getTitle());
                if (holder.recyclerView.getAdapter() != null) {
                    holder.recyclerView.setAdapter(new ChannelPlaylistAdapter(activity, list));
                } else {
                    holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                    holder.recyclerView.setAdapter(new ChannelPlaylistAdapter(activity, list));
                    holder.recyclerView.addItemDecoration(new GridSpacingDecoration(AppHelper.dpToPx(10), 3, 1));
                }
                holder.moreButton.setOnClickListener(new ChannelPlaylistClickListener(this, playlist));
            } else {
                holder.wrapper.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppHelper.logException("CreatorContentAdapter", e);
        }
    }

    /**
     * The empty-state check comes first, because in that state position 0 has no backing entry. A
     * missing or non-integer "item_type", or a position out of range, is logged and falls back to
     * 2, the playlist row.
     */
    public int getItemViewType(int position) {
        if (allLoaded && items.size() == 0) {
            return 3;
        }
        try {
            JSONObject item = items.get(position);
            int type = item.getInt("item_type");
            return type;
        } catch (Exception e) {
            AppHelper.logException("CreatorContentAdapter", e);
            return 2;
        }
    }

    /**
     * Returns 1 for the empty state, so the single no-content row can be shown.
     */
    public int getItemCount() {
        if (allLoaded && items.size() == 0) return 1;
        return items.size();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Any type other than 0, 1 or 3 inflates the playlist row, which matches the fallback of 2
        // in getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.channel_content_trending_holder, parent, false);
            return new TrendingHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.channel_content_new_holder, parent, false);
            return new NewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(activity).inflate(R.layout.no_item_notify_item, parent, false);
            return new NoItemHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.channel_content_playlist_holder, parent, false);
            return new PlaylistHolder(view);
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        // Types 0 to 2 read the entry at this position. Type 3 reads nothing, because items is
        // empty in that state.
        try {
            if (baseHolder.getItemViewType() == 0) {
                JSONObject item = items.get(position);
                bindTrendingSection((TrendingHolder) baseHolder, item);
            } else if (baseHolder.getItemViewType() == 1) {
                JSONObject item = items.get(position);
                bindNewSection((NewHolder) baseHolder, item);
            } else if (baseHolder.getItemViewType() == 2) {
                JSONObject item = items.get(position);
                bindPlaylistSection((PlaylistHolder) baseHolder, item);
            } else if (baseHolder.getItemViewType() == 3) {
                NoItemHolder holder = (NoItemHolder) baseHolder;
                holder.text.setText(activity.getString(R.string.no_content));
                holder.text.setTextColor(Color.BLACK);
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                holder.text.setPadding(0, AppHelper.dpToPx(10), 0, AppHelper.dpToPx(10));
            }
        } catch (Exception e) {
            AppHelper.logException("CreatorContentAdapter", e);
        }
    }

    /**
     * getItemCount reads only allLoaded, so after a section flag changes, this must run before the
     * empty state can appear or go away.
     */
    public static void updateAllLoaded(CreatorContentAdapter adapter) {
        if (adapter.trendingLoaded && adapter.newLoaded && adapter.playlistLoaded) {
            adapter.allLoaded = true;
        } else {
            adapter.allLoaded = false;
        }
    }
}
