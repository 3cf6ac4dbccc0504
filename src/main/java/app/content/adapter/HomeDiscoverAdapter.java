package app.content.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import jp.wasabeef.blurry.Blurry;
import jp.wasabeef.glide.transformations.BlurTransformation;

import net.jalvovan.MainApplication;
import net.jalvovan.R;
import net.jalvovan.custom.CustomLinearLayoutManager;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.BannerAd;
import i.a.util.ImageUrls;
import app.proto.SettingsProto;
import i.a.task.AsyncTaskRunner;
import app.ui.HomeDiscoverFragment;
import app.util.AppHelper;

/**
 * Adapter for the discover home screen. It shows a fixed sequence of rows, each a JSONObject whose
 * "item_type" is also its RecyclerView view type. Most rows carry a "list" that starts empty, and
 * a row hides itself while that list is empty. A row may carry an "ad" holding a BannerAd.
 */
public class HomeDiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  
  public List<JSONObject> items;
  public FragmentActivity activity;
  public HomeDiscoverFragment binding;
  
  public HomeDiscoverAdapter(FragmentActivity activity, HomeDiscoverFragment binding) {
    this.activity = activity;
    this.binding = binding;
  
    // Positions are fixed by insertion order: types 0 to 4 first, then one type-5 row per
    // "newsfeed" genre, then 6, then 7. Each row is added in its own try, so a failure drops only
    // that row and shifts every later position up by one.
    items = new ArrayList<>();
  
    try {
      JSONObject item = new JSONObject();
      item.put("item_type", 0);
      item.put("list", new ArrayList<>());
      items.add(item);
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  
    try {
      JSONObject item = new JSONObject();
      item.put("item_type", 1);
      item.put("list", new ArrayList<>());
      items.add(item);
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  
    try {
      JSONObject item = new JSONObject();
      item.put("item_type", 2);
      item.put("list", new ArrayList<>());
      items.add(item);
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  
    try {
      JSONObject item = new JSONObject();
      item.put("item_type", 3);
      item.put("list", new ArrayList<>());
      items.add(item);
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  
    try {
      JSONObject item = new JSONObject();
      item.put("item_type", 4);
      item.put("list", new ArrayList<>());
      items.add(item);
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  
    try {
      // If the config has no "newsfeed" array, this throws, no genre rows are added, and rows 6
      // and 7 are still added by their own blocks.
      JSONArray genres = ((MainApplication) activity.getApplication()).config.getJSONArray("newsfeed");
      for (int i = 0; i < genres.length(); i++) {
        String key = genres.getString(i);
        JSONObject item = new JSONObject();
        item.put("item_type", 5);
        item.put("genre_key", key);
        item.put("list", new ArrayList<>());
        // the middle genre row reserves a slot for an ad
        if (i == genres.length() / 2) {
          // Index length / 2: with 5 genres the ad goes on index 2, with 4 also index 2, with 1 on
          // index 0. An empty "newsfeed" array adds no genre rows and no ad slot.
          item.put("ad", "");
        }
        items.add(item);
      }
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  
    try {
      JSONObject item = new JSONObject();
      item.put("item_type", 6);
      item.put("list", new ArrayList<>());
      items.add(item);
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  
    try {
      JSONObject item = new JSONObject();
      item.put("item_type", 7);
      // The all-genre row has no "list". Its "expand" flag switches between the 20-genre preview
      // and the full set.
      item.put("expand", false);
      items.add(item);
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  
    // Every pull-to-refresh starts a whole new set of load tasks. Nothing here cancels tasks from
    // an earlier call.
    binding.binding.swipeRefreshLayout.setOnRefreshListener(this::loadData);
  
    // Rows are already in place with empty lists, so the screen can show empty or hidden rows
    // before any loader finishes.
    loadData();
  }
  
  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Placeholder view in case inflation fails. The catch then still returns a holder instead of
    // throwing from the adapter.
    View itemView = new View(activity);
    try {
      switch (viewType) {
        case 1:
          itemView = LayoutInflater.from(activity).inflate(R.layout.home_discover_suggestion_holder, parent, false);
          return new HomeDiscoverAdapter.SuggestionHolder(itemView);
        case 2:
          itemView = LayoutInflater.from(activity).inflate(R.layout.home_discover_user_history_holder, parent, false);
          return new HomeDiscoverAdapter.UserHistoryHolder(itemView);
        case 3:
          itemView = LayoutInflater.from(activity).inflate(R.layout.home_discover_ranking_holder, parent, false);
          return new HomeDiscoverAdapter.RankingHolder(itemView);
        case 4:
          itemView = LayoutInflater.from(activity).inflate(R.layout.home_discover_weekly_ranking_holder, parent, false);
          return new HomeDiscoverAdapter.WeeklyRankingHolder(itemView);
        case 5:
          itemView = LayoutInflater.from(activity).inflate(R.layout.home_discover_genre_holder, parent, false);
          return new HomeDiscoverAdapter.GenreHolder(itemView);
        case 6:
          itemView = LayoutInflater.from(activity).inflate(R.layout.home_discover_recently_update_holder, parent, false);
          return new HomeDiscoverAdapter.RecentlyUpdateHolder(itemView);
        case 7:
          itemView = LayoutInflater.from(activity).inflate(R.layout.home_discover_all_genre_holder, parent, false);
          return new HomeDiscoverAdapter.AllGenreHolder(itemView);
        // View type 0 and any unknown type fall through to the editor-choice layout.
        default:
          itemView = LayoutInflater.from(activity).inflate(R.layout.home_discover_editor_choice_holder, parent, false);
          return new HomeDiscoverAdapter.EditorChoiceHolder(itemView);
      }
    } catch (Exception e) {
      AppHelper.logError("HomeDiscoverAdapter", e.getMessage());
      return new HomeDiscoverAdapter.EditorChoiceHolder(itemView);
    }
  }
  
  @Override
  public int getItemViewType(int position) {
    try {
      return items.get(position).getInt("item_type");
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
      // A row without a readable "item_type" is shown as the all-genre type.
      return 7;
    }
  }
  
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    try {
      JSONObject item = items.get(position);
      if (holder.getItemViewType() == 0) {
        bindEditorChoiceHolder((EditorChoiceHolder) holder, item);
      } else if (holder.getItemViewType() == 1) {
        bindSuggestionHolder((HomeDiscoverAdapter.SuggestionHolder) holder, item);
      } else if (holder.getItemViewType() == 2) {
        bindUserHistoryHolder((UserHistoryHolder) holder, item);
      } else if (holder.getItemViewType() == 3) {
        bindRankingHolder((HomeDiscoverAdapter.RankingHolder) holder, item);
      } else if (holder.getItemViewType() == 4) {
        bindWeeklyRankingHolder((HomeDiscoverAdapter.WeeklyRankingHolder) holder, item);
      } else if (holder.getItemViewType() == 5) {
        bindGenreHolder((HomeDiscoverAdapter.GenreHolder) holder, item);
      } else if (holder.getItemViewType() == 6) {
        bindRecentlyUpdateHolder((HomeDiscoverAdapter.RecentlyUpdateHolder) holder, item);
      } else if (holder.getItemViewType() == 7) {
        // Only this binder needs the position, so its expand listener can refer back to this row.
        bindAllGenreHolder((HomeDiscoverAdapter.AllGenreHolder) holder, item, position);
      }
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  }
  
  @Override
  public int getItemCount() {
    return items.size();
  }
  
  /**
   * Starts every row loader at once. Only the first configured genre row is requested here, by
   * genre index 0.
   */
  public void loadData() {
    (new AsyncTaskRunner<>(new HomeDiscoverLoader(this))).execute();
    (new AsyncTaskRunner<>(new HomeDiscoverTask(this))).execute();
    (new AsyncTaskRunner<>(new HomeDiscoverHistoryLoader(this))).execute();
    (new AsyncTaskRunner<>(new HomeDiscoverHourlyLoader(this))).execute();
    (new AsyncTaskRunner<>(new DiscoverFetchTask(this))).execute();
  
    try {
      JSONArray genres = ((MainApplication) activity.getApplication()).config.getJSONArray("newsfeed");
      // An empty or missing "newsfeed" array throws here. The catch logs it and the loader after
      // the block still starts.
      String genre = genres.getString(0);
      new AsyncTaskRunner<>(new GenreRowLoader(this, genre, 0)).execute();
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  
    (new AsyncTaskRunner<>(new GenreMovieLoader(this))).execute();
  }
  
  public final void bindEditorChoiceHolder(final EditorChoiceHolder holder, JSONObject model) {
    try {
      List<SettingsProto.Page> pages = (List) model.get("list");
      holder.wrapper.setPadding(AppHelper.percentOfScreenWidth(5.0), 0, AppHelper.percentOfScreenWidth(5.0), 0);
      
      if (pages.size() > 0) {
        holder.wrapper.setVisibility(View.VISIBLE);
        // Once a pager adapter exists, later binds only notify it. The pager keeps the list object
        // it was built with, so updates must change that list in place.
        if (holder.viewPager.getAdapter() != null) {
          holder.viewPager.getAdapter().notifyDataSetChanged();
        } else {
          holder.viewPager.setAdapter(new PromoVideoPagerAdapter(activity, pages));
          // Drops any earlier auto-scroller before posting a new one, so only one runs per holder.
          // The first tick comes 3000 ms after the adapter is set.
          holder.handler.removeCallbacksAndMessages(null);
          int count = pages.size();
          holder.handler.postDelayed(new CarouselAutoScroller(holder, count), 3000);
        }
        
        // 16:9 box from 90% of the width: with 972 px that is 972 * 9 / 16 = 546 px.
        holder.viewPager.getLayoutParams().height = AppHelper.percentOfScreenWidth(90.0) * 9 / 16;
        holder.indicator.getLayoutParams().width = AppHelper.percentOfScreenWidth(60.0);
        
        holder.adBannerContainer.removeAllViews();
        if (model.has("ad")) {
          holder.adBannerContainer.setVisibility(View.VISIBLE);
          BannerAd ad = (BannerAd) model.get("ad");
          // A View can have only one parent, and addView throws IllegalStateException otherwise.
          // Because the same banner may already sit in a recycled holder, it is detached first.
          if (ad.container.getParent() != null) {
            ((ViewGroup) ad.container.getParent()).removeView(ad.container);
          }
          holder.adBannerContainer.addView(ad.container);
        } else {
          holder.adBannerContainer.setVisibility(View.GONE);
        }
  
        int mode = AppCompatDelegate.getDefaultNightMode();
      } else {
        holder.wrapper.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  }
  
  public final void bindSuggestionHolder(HomeDiscoverAdapter.SuggestionHolder holder, JSONObject model) {
    try {
      holder.wrapper.setPadding(AppHelper.percentOfScreenWidth(5.0), 0, AppHelper.percentOfScreenWidth(5.0), 0);
      List<JSONObject> contents = (List) model.get("list");
  
      if (contents.size() > 0) {
        holder.wrapper.setVisibility(View.VISIBLE);
        if (holder.recyclerView.getAdapter() != null) {
          DiscoverSuggestionAdapter adapter = (DiscoverSuggestionAdapter) holder.recyclerView.getAdapter();
          // Reuses the existing adapter and swaps in the new list reference. A layout manager is
          // created only on the first bind.
          adapter.items = contents;
          adapter.notifyDataSetChanged();
        } else {
          holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
          holder.recyclerView.setAdapter(new DiscoverSuggestionAdapter(activity, contents));
        }
  
        int mode = AppCompatDelegate.getDefaultNightMode();
      } else {
        holder.wrapper.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  }
  
  public final void bindUserHistoryHolder(HomeDiscoverAdapter.UserHistoryHolder holder, JSONObject model) {
    try {
      holder.wrapper.setPadding(AppHelper.percentOfScreenWidth(5.0), 0, AppHelper.percentOfScreenWidth(5.0), 0);
      List<JSONObject> contents = (List) model.get("list");
    
      if (contents.size() > 0) {
        holder.wrapper.setVisibility(View.VISIBLE);
        if (holder.recyclerView.getAdapter() != null) {
          DiscoverUserHistoryAdapter adapter = (DiscoverUserHistoryAdapter) holder.recyclerView.getAdapter();
          adapter.items = contents;
          adapter.notifyDataSetChanged();
        } else {
          holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
          holder.recyclerView.setAdapter(new DiscoverUserHistoryAdapter(activity, contents));
        }
  
        // A new listener is set on every bind, so the current adapter instance is the one
        // captured.
        holder.moreButton.setOnClickListener(new UserHistoryClickListener(this));
  
        int mode = AppCompatDelegate.getDefaultNightMode();
      } else {
        holder.wrapper.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  }
  
  public final void bindRankingHolder(HomeDiscoverAdapter.RankingHolder holder, JSONObject model) {
    try {
      holder.wrapper.setPadding(AppHelper.percentOfScreenWidth(5.0), 0, AppHelper.percentOfScreenWidth(5.0), 0);
      List<SettingsProto.Catalog> catalogs = (List) model.get("list");
      if (catalogs.size() > 0) {
        holder.wrapper.setVisibility(View.VISIBLE);
        // Each visible ranking entry takes one 25%-width cell plus 10 dp of spacing, with one more
        // 10 dp at the end. With visibleCount 4, 10 dp = 30 px and a 25% width of 270 px: (30 +
        // 270) * 4 + 30 = 1230 px.
        holder.viewPager.getLayoutParams().height = (AppHelper.dpToPx(10) + AppHelper.percentOfScreenWidth(25.0)) * holder.visibleCount + AppHelper.dpToPx(10);
        
        SettingsProto.Catalog movieCatalog = null;
        SettingsProto.Catalog comicCatalog = null;
  
        // If several catalogs share a type, the last one wins. A type that is absent stays null
        // and is passed on as null.
        for (int i = 0; i < catalogs.size(); i++) {
          if (catalogs.get(i).getCatalogType().equals("movie")) {
            movieCatalog = catalogs.get(i);
          }
          if (catalogs.get(i).getCatalogType().equals("comicstrip")) {
            comicCatalog = catalogs.get(i);
          }
        }
        
        if (holder.viewPager.getAdapter() == null) {
          holder.viewPager.setAdapter(new DiscoverRankingAdapter2(activity, movieCatalog, comicCatalog));
          // Keeps two pages on each side of the current one alive in the pager.
          holder.viewPager.setOffscreenPageLimit(2);
        } else {
          DiscoverRankingAdapter2 adapter = (DiscoverRankingAdapter2) holder.viewPager.getAdapter();
          adapter.movieRanking = movieCatalog;
          adapter.comicRanking = comicCatalog;
          adapter.notifyDataSetChanged();
        }
  
        // Ten is the largest count. At that size the more button is hidden, below it the button is
        // shown; visibleCount starts at 4 in the holder.
        if (holder.visibleCount == 10) {
          holder.moreButton.setVisibility(View.GONE);
        } else {
          holder.moreButton.setVisibility(View.VISIBLE);
        }
  
        holder.adBannerContainer.removeAllViews();
        if (model.has("ad")) {
          holder.adBannerContainer.setVisibility(View.VISIBLE);
          BannerAd ad = (BannerAd) model.get("ad");
          if (ad.container.getParent() != null) {
            ((ViewGroup) ad.container.getParent()).removeView(ad.container);
          }
          holder.adBannerContainer.addView(ad.container);
        } else {
          holder.adBannerContainer.setVisibility(View.GONE);
        }
  
        holder.moreButton.setOnClickListener(new RecentlyUpdateMoreClickListener(this, holder));
      } else {
        holder.wrapper.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  }
  
  public final void bindWeeklyRankingHolder(HomeDiscoverAdapter.WeeklyRankingHolder holder, JSONObject model) {
    try {
      ((LinearLayout.LayoutParams) holder.label.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
      ((LinearLayout.LayoutParams) holder.comicButtonContainer.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
      List<SettingsProto.Catalog> catalogs = (List) model.get("list");
  
      if (catalogs.size() > 0) {
        holder.wrapper.setVisibility(View.VISIBLE);
  
        SettingsProto.Catalog movieCatalog = null;
        SettingsProto.Catalog comicCatalog = null;
  
        for (int i = 0; i < catalogs.size(); i++) {
          if (catalogs.get(i).getCatalogType().equals("movie")) {
            movieCatalog = catalogs.get(i);
          }
          if (catalogs.get(i).getCatalogType().equals("comicstrip")) {
            comicCatalog = catalogs.get(i);
          }
        }
  
        if (holder.comicRecyclerView.getAdapter() == null) {
          holder.comicRecyclerView.setLayoutManager(new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
          // Both a "movie" and a "comicstrip" catalog must be present. A missing one leaves its
          // variable null, the .pages access throws, and the rest of this binding is skipped.
          holder.comicRecyclerView.setAdapter(new DiscoverWeeklyRankingAdapter(activity, comicCatalog.getPagesList()));
        } else {
          DiscoverWeeklyRankingAdapter adapter = (DiscoverWeeklyRankingAdapter) holder.comicRecyclerView.getAdapter();
          adapter.items = comicCatalog.getPagesList();
          adapter.notifyDataSetChanged();
        }
  
        if (holder.movieRecyclerView.getAdapter() == null) {
          holder.movieRecyclerView.setLayoutManager(new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
          holder.movieRecyclerView.setAdapter(new DiscoverWeeklyRankingAdapter(activity, movieCatalog.getPagesList()));
        } else {
          DiscoverWeeklyRankingAdapter adapter = (DiscoverWeeklyRankingAdapter) holder.movieRecyclerView.getAdapter();
          adapter.items = movieCatalog.getPagesList();
          adapter.notifyDataSetChanged();
        }
  
        holder.adBannerContainer.removeAllViews();
        if (model.has("ad")) {
          holder.adBannerContainer.setVisibility(View.VISIBLE);
          BannerAd ad = (BannerAd) model.get("ad");
          if (ad.container.getParent() != null) {
            ((ViewGroup) ad.container.getParent()).removeView(ad.container);
          }
          holder.adBannerContainer.addView(ad.container);
        } else {
          holder.adBannerContainer.setVisibility(View.GONE);
        }
  
        holder.comicButtonContainer.setOnClickListener(new RankingTabClickListener(this, holder));
        holder.movieButtonContainer.setOnClickListener(new RankingTabClickListener2(this, holder));
      } else {
        holder.wrapper.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  }
  
  public final void bindRecentlyUpdateHolder(HomeDiscoverAdapter.RecentlyUpdateHolder holder, JSONObject model) {
    try {
      holder.wrapper.setPadding(AppHelper.percentOfScreenWidth(5.0), 0, AppHelper.percentOfScreenWidth(5.0), 0);
      List<JSONObject> contents = (List) model.get("list");
      
      if (contents.size() > 0) {
        // Requires at least 12 entries. With fewer, subList throws, the catch below logs it, and
        // the row stays visible but unbound. Both rows are views backed by contents, not copies.
        // With 20 entries, row1 gets indices 0..11 and row2 gets 12..19; with exactly 12, row2 is
        // empty.
        List<JSONObject> row1 = contents.subList(0, 12);
        List<JSONObject> row2 = contents.subList(12, contents.size());
        
        holder.wrapper.setVisibility(View.VISIBLE);
        if (holder.recyclerView1.getAdapter() != null) {
          RecentlyUpdatedAdapter adapter = (RecentlyUpdatedAdapter) holder.recyclerView1.getAdapter();
          adapter.items = row1;
          adapter.notifyDataSetChanged();
        } else {
          holder.recyclerView1.setLayoutManager(new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
          holder.recyclerView1.setAdapter(new RecentlyUpdatedAdapter(activity, row1));
        }
  
        if (holder.recyclerView2.getAdapter() != null) {
          RecentlyUpdatedAdapter adapter = (RecentlyUpdatedAdapter) holder.recyclerView2.getAdapter();
          adapter.items = row2;
          adapter.notifyDataSetChanged();
        } else {
          holder.recyclerView2.setLayoutManager(new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
          holder.recyclerView2.setAdapter(new RecentlyUpdatedAdapter(activity, row2));
        }
        
        holder.adBannerContainer.removeAllViews();
        if (model.has("ad")) {
          holder.adBannerContainer.setVisibility(View.VISIBLE);
          BannerAd ad = (BannerAd) model.get("ad");
          if (ad.container.getParent() != null) {
            ((ViewGroup) ad.container.getParent()).removeView(ad.container);
          }
          holder.adBannerContainer.addView(ad.container);
        } else {
          holder.adBannerContainer.setVisibility(View.GONE);
        }
  
        holder.moreButton.setOnClickListener(new RecentlyUpdateClickListener(this));
  
        int mode = AppCompatDelegate.getDefaultNightMode();
      } else {
        holder.wrapper.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  }
  
  public final void bindAllGenreHolder(HomeDiscoverAdapter.AllGenreHolder holder, JSONObject model, int position) {
    try {
      holder.root.setPadding(AppHelper.percentOfScreenWidth(5.0), 0, AppHelper.percentOfScreenWidth(5.0), 0);
      // Clears buttons from the previous bind, because this holder may be recycled or rebound
      // after an expand.
      if (holder.flowLayout.getChildCount() > 0) holder.flowLayout.removeAllViews();
      SettingsProto.Config info = ((MainApplication) activity.getApplication()).userInfo;
      JSONObject config = ((MainApplication) activity.getApplication()).config;
      JSONObject genreConfig;
  
      // Chooses the "genres" map when the toggle is ENABLED and "genres_kids" otherwise. A missing
      // key throws and leaves the flow layout empty.
      if (info.getState().equals(SettingsProto.ToggleState.ENABLED)) {
        genreConfig = config.getJSONObject("genres");
      } else {
        genreConfig = config.getJSONObject("genres_kids");
      }
      
      Iterator<String> keys = genreConfig.keys();
      int counter = 0;
      boolean expand = model.has("expand") && model.getBoolean("expand");
      
      if (expand) {
        holder.moreButton.setVisibility(View.GONE);
      } else {
        holder.moreButton.setVisibility(View.VISIBLE);
      }
      
      while (keys.hasNext()) {
        String key = keys.next();
  
        RippleDrawable rippleDrawable = (RippleDrawable) ContextCompat.getDrawable(activity, R.drawable.home_discover_all_genre_background);
        TextView button = new TextView(activity);
        button.setText(genreConfig.getString(key));
        button.setPadding(AppHelper.dpToPx(10), AppHelper.dpToPx(10), AppHelper.dpToPx(10), AppHelper.dpToPx(10));
        button.setBackground(rippleDrawable);
  
        String color = "#D0E6A5";
        // Colours cycle every seven genres: counter 0 and 7 both get #D0E6A5, and counter 1 gets
        // #FFDE95.
        switch (counter % 7) {
          case 1:
            color = "#FFDE95";
            break;
          case 2:
            color = "#FC887B";
            break;
          case 3:
            color = "#CCABDA";
            break;
          case 4:
            color = "#ABCCD8";
            break;
          case 5:
            color = "#D8B2AB";
            break;
          case 6:
            color = "#86E3CE";
            break;
        }
        button.setTextColor(Color.parseColor(color));
  
        button.setClickable(true);
        // Each button captures its own genre key, not the loop variable.
        button.setOnClickListener(new GenreOpenListener(this, key));
        holder.flowLayout.addView(button);
  
        counter++;
        // collapsed view shows at most 20 genres
        if (! expand && counter == 20) {
          break;
        }
      }
      
      // The listener holds this row's model and position, so toggling "expand" rebinds this same
      // row.
      holder.moreButton.setOnClickListener(new ExpandClickListener(this, model, position));
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  }
  
  public final void bindGenreHolder(HomeDiscoverAdapter.GenreHolder holder, JSONObject model) {
    try {
      holder.wrapper.setPadding(AppHelper.percentOfScreenWidth(5.0), 0, AppHelper.percentOfScreenWidth(5.0), 0);
      
      List<SettingsProto.Page> pages = (List) model.get("list");
      
      if (pages.size() > 0) {
        holder.wrapper.setVisibility(View.VISIBLE);
  
        // The title is looked up in the "genres" map regardless of the toggle state. A genre_key
        // absent from that map throws, after the wrapper has already been made visible.
        JSONObject genres = ((MainApplication) activity.getApplication()).config.getJSONObject("genres");
        String genreKey = model.getString("genre_key");
        String title = genres.getString(model.getString("genre_key"));
        
        holder.label.setText(title);
        holder.moreButton.setText(activity.getString(R.string.discover_see_more));
        holder.moreButton.setOnClickListener(new GenreClickListener(this, genreKey));
        
        // Slot 1 is the large 16:9 card. Slots 2 to 4 are the smaller cards below it.
        SettingsProto.Page page = pages.get(0);
  
        ImageView placeholder = holder.thumb1.findViewById(R.id.dumb_placeholder);
        ImageView background = holder.thumb1.findViewById(R.id.dumb_background);
        ImageView image = holder.thumb1.findViewById(R.id.dumb_image);
  
        holder.thumb1.getLayoutParams().width = AppHelper.percentOfScreenWidth(90.0);
        holder.thumb1.getLayoutParams().height = AppHelper.percentOfScreenWidth(90.0) * 9 / 16;
        
        // Integer math runs left to right, so the 9/32 step truncates before the ratio is applied.
        // With a 90% width of 972 px: 972 * 9 / 32 = 273, then 273 * 56478 / 73531 = 209. The
        // products stay far below the int limit at any realistic screen width.
        placeholder.getLayoutParams().width = AppHelper.percentOfScreenWidth(90.0) * 9 / 32 * 56478 / 73531;
        placeholder.getLayoutParams().height = AppHelper.percentOfScreenWidth(90.0) * 9 / 32;
  
        background.getLayoutParams().width = AppHelper.percentOfScreenWidth(90.0);
        background.getLayoutParams().height = AppHelper.percentOfScreenWidth(90.0) * 9 / 16;
        
        image.getLayoutParams().width = AppHelper.percentOfScreenWidth(90.0);
        image.getLayoutParams().height = AppHelper.percentOfScreenWidth(90.0) * 9 / 16;
        
        holder.title1.setText(page.getHeader().getTitle());
        holder.thumb1.setCardElevation(0);
        holder.thumb1.setRadius(AppHelper.dpToPx(10));
        
        FrameLayout container = holder.thumb1.findViewById(R.id.dumb_adult_label_container);
        // endOffset selects the labelled variant: the label container is shown, the separate
        // background view is hidden, and the image is loaded with blur value 50. Otherwise 30 is
        // used for the background.
        if (page.getHeader().getAdultOnly()) {
          container.setVisibility(View.VISIBLE);
          background.setVisibility(View.GONE);
          int blur = 50;
  
          RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(blur), new CenterCrop());
          Glide.with(activity).load(ImageUrls.toImageUrl(page.getHeader().getImagePath())).apply(requestOptions).into(image);
        } else {
          container.setVisibility(View.GONE);
          background.setVisibility(View.VISIBLE);
          int blur = 30;
  
          RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(blur), new CenterCrop());
          // Clears the previous drawable first, so a recycled holder does not show another page's
          // background while the new one loads.
          background.setImageDrawable(null);
          // blur the loaded bitmap into the background view
          Glide.with(activity).asBitmap().load(ImageUrls.toImageUrl(page.getHeader().getImagePath())).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
              return false;
            }
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
              Bitmap bitmap = (Bitmap) resource;
              FragmentActivity context = activity;
              Blurry.with(context).from(bitmap).into(background);
              return false;
            }
          }).into(image);
        }
  
        ImageView typeIcon = holder.thumb1.findViewById(R.id.dumb_item_type);
        Drawable typeDrawable = ImageUrls.getIconForType(activity, page.getHeader().getKind());
        typeIcon.setImageDrawable(typeDrawable);
        
        holder.container1.setOnClickListener(new FeedItemClickListener(this, page));
        
        // From here the row needs at least four pages. With fewer, get() throws after the earlier
        // slots are already bound, and the catch only logs it.
        page = pages.get(1);
        holder.container2.getLayoutParams().width = AppHelper.percentOfScreenWidth(28.0);
        holder.placeholder2.getLayoutParams().width = AppHelper.percentOfScreenWidth(14.0);
        // The inverse of the ratio used for the large placeholder. With a 14% width of 151 px: 151
        // * 73531 / 56478 = 196. Multiplying before dividing keeps the precision that 73531 /
        // 56478 alone would lose to integer division.
        holder.placeholder2.getLayoutParams().height = AppHelper.percentOfScreenWidth(14.0) * 73531 / 56478;
        
        holder.image2.getLayoutParams().width = AppHelper.percentOfScreenWidth(28.0);
        // 3:4 portrait cell: with a 28% width of 302 px, 302 * 4 / 3 = 402 px.
        holder.image2.getLayoutParams().height = AppHelper.percentOfScreenWidth(28.0) * 4 / 3;
        holder.title2.setText(page.getHeader().getTitle());
        
        if (page.getHeader().getAdultOnly()) {
          holder.adultLabel2.setVisibility(View.VISIBLE);
          int blur = 50;
  
          RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(blur), new CenterCrop());
          // Small cards request the sized image with 720 passed as the size. The large card uses
          // the unsized path.
          Glide.with(activity).load(ImageUrls.toSizedImageUrl(page.getHeader().getImagePath(), 720)).apply(requestOptions).into(holder.image2);
        } else {
          holder.adultLabel2.setVisibility(View.GONE);
          RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
          Glide.with(activity).load(ImageUrls.toSizedImageUrl(page.getHeader().getImagePath(), 720)).apply(requestOptions).into(holder.image2);
        }
        
        typeDrawable = ImageUrls.getIconForType(activity, page.getHeader().getKind());
        holder.typeIcon2.setImageDrawable(typeDrawable);
        
        holder.container2.setOnClickListener(new ContentDetailOpenListener(this, page));
        
        page = pages.get(2);
        holder.container3.getLayoutParams().width = AppHelper.percentOfScreenWidth(28.0);
        ((LinearLayout.LayoutParams) holder.container3.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(3.0);
        holder.placeholder3.getLayoutParams().width = AppHelper.percentOfScreenWidth(14.0);
        holder.placeholder3.getLayoutParams().height = AppHelper.percentOfScreenWidth(14.0) * 73531 / 56478;
  
        holder.image3.getLayoutParams().width = AppHelper.percentOfScreenWidth(28.0);
        holder.image3.getLayoutParams().height = AppHelper.percentOfScreenWidth(28.0) * 4 / 3;
        holder.title3.setText(page.getHeader().getTitle());
        
        if (page.getHeader().getAdultOnly()) {
          holder.adultLabel3.setVisibility(View.VISIBLE);
          int blur = 50;
  
          RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(blur), new CenterCrop());
          Glide.with(activity).load(ImageUrls.toSizedImageUrl(page.getHeader().getImagePath(), 720)).apply(requestOptions).into(holder.image3);
        } else {
          holder.adultLabel3.setVisibility(View.GONE);
          RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
          Glide.with(activity).load(ImageUrls.toSizedImageUrl(page.getHeader().getImagePath(), 720)).apply(requestOptions).into(holder.image3);
        }
        
        typeDrawable = ImageUrls.getIconForType(activity, page.getHeader().getKind());
        holder.typeIcon3.setImageDrawable(typeDrawable);
        
        holder.container3.setOnClickListener(new HomeContentClickListener(this, page));
        
        page = pages.get(3);
        holder.container4.getLayoutParams().width = AppHelper.percentOfScreenWidth(28.0);
        ((LinearLayout.LayoutParams) holder.container4.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(3.0);
        holder.placeholder4.getLayoutParams().width = AppHelper.percentOfScreenWidth(14.0);
        holder.placeholder4.getLayoutParams().height = AppHelper.percentOfScreenWidth(14.0) * 73531 / 56478;
        
        holder.image4.getLayoutParams().width = AppHelper.percentOfScreenWidth(28.0);
        holder.image4.getLayoutParams().height = AppHelper.percentOfScreenWidth(28.0) * 4 / 3;
        holder.title4.setText(page.getHeader().getTitle());
        
        if (page.getHeader().getAdultOnly()) {
          holder.adultLabel4.setVisibility(View.VISIBLE);
          int blur = 50;
           
          RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(blur), new CenterCrop());
          Glide.with(activity).load(ImageUrls.toSizedImageUrl(page.getHeader().getImagePath(), 720)).apply(requestOptions).into(holder.image4);
        } else {
          holder.adultLabel4.setVisibility(View.GONE);
          RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
          Glide.with(activity).load(ImageUrls.toSizedImageUrl(page.getHeader().getImagePath(), 720)).apply(requestOptions).into(holder.image4);
        }
        
        typeDrawable = ImageUrls.getIconForType(activity, page.getHeader().getKind());
        holder.typeIcon4.setImageDrawable(typeDrawable);
        
        holder.container4.setOnClickListener(new ContentDetailOpenListener2(this, page));
        
        holder.adBannerContainer.removeAllViews();
        // Only genre rows are created with the "" placeholder. The banner is attached only once
        // the value is something other than a String. Until then the container stays hidden.
        if (model.has("ad") && ! (model.get("ad") instanceof String)) {
          holder.adBannerContainer.setVisibility(View.VISIBLE);
          BannerAd ad = (BannerAd) model.get("ad");
          if (ad.container.getParent() != null) {
            ((ViewGroup) ad.container.getParent()).removeView(ad.container);
          }
          holder.adBannerContainer.addView(ad.container);
        } else {
          holder.adBannerContainer.setVisibility(View.GONE);
        }
      } else {
        holder.wrapper.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }
  }
  
  public static class EditorChoiceHolder extends RecyclerView.ViewHolder {
    public LinearLayout wrapper;
    public ViewPager viewPager;
    public TabLayout indicator;
    public FrameLayout adBannerContainer;
    /**
     * Handler() binds to the Looper of the constructing thread, so posted scroll steps run on the
     * thread that created the holder.
     */
    public Handler handler;
    
    public EditorChoiceHolder(@NonNull View itemView) {
      super(itemView);
      
      wrapper = itemView.findViewById(R.id.home_discover_editor_choice_wrapper);
      viewPager = itemView.findViewById(R.id.home_discover_editor_choice_view_pager);
      indicator = itemView.findViewById(R.id.home_discover_editor_choice_indicator);
      // Links the indicator to the pager once at creation. The adapter is attached later, in
      // bindEditorChoiceHolder.
      indicator.setupWithViewPager(viewPager);
      adBannerContainer = itemView.findViewById(R.id.home_discover_editor_choice_ad_banner_container);
      handler = new Handler();
    }
  }
  
  public static class SuggestionHolder extends RecyclerView.ViewHolder {
    public ViewGroup wrapper;
    public RecyclerView recyclerView;
    
    public SuggestionHolder(@NonNull View itemView) {
      super(itemView);
      
      wrapper = itemView.findViewById(R.id.home_discover_suggestion_wrapper);
      TextView label = itemView.findViewById(R.id.home_discover_suggestion_label);
      recyclerView = itemView.findViewById(R.id.home_discover_suggestion_recycler_view);
    }
  }
  
  public static class UserHistoryHolder extends RecyclerView.ViewHolder {
    public ViewGroup wrapper;
    public TextView moreButton;
    public RecyclerView recyclerView;
    
    public UserHistoryHolder(@NonNull View itemView) {
      super(itemView);
      
      wrapper = itemView.findViewById(R.id.home_discover_user_history_wrapper);
      TextView label = itemView.findViewById(R.id.home_discover_user_history_label);
      moreButton = itemView.findViewById(R.id.home_discover_user_history_more);
      recyclerView = itemView.findViewById(R.id.home_discover_user_history_recycler_view);
    }
  }
  
  public static class RankingHolder extends RecyclerView.ViewHolder {
    /**
     * Per holder, so a newly created ranking holder starts again at 4 entries. It drives both the
     * pager height and the more-button visibility.
     */
    public int visibleCount = 4;
    public ViewGroup wrapper;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FrameLayout adBannerContainer;
    public TextView moreButton;
  
    public RankingHolder(@NonNull View itemView) {
      super(itemView);
    
      wrapper = itemView.findViewById(R.id.home_discover_ranking_wrapper);
      TextView label = itemView.findViewById(R.id.home_discover_ranking_label);
      tabLayout = itemView.findViewById(R.id.home_discover_ranking_tab_layout);
      viewPager = itemView.findViewById(R.id.home_discover_ranking_view_pager);
      adBannerContainer = itemView.findViewById(R.id.home_discover_ranking_ad_banner_container);
      moreButton = itemView.findViewById(R.id.home_discover_ranking_more);
      tabLayout.setupWithViewPager(viewPager);
    }
  }
  
  public static class WeeklyRankingHolder extends RecyclerView.ViewHolder {
    public ViewGroup wrapper;
    public TextView label;
    public FrameLayout comicButtonContainer;
    public FrameLayout movieButtonContainer;
    public TextView comicButtonLabel;
    public TextView movieButtonLabel;
    public RecyclerView comicRecyclerView;
    public RecyclerView movieRecyclerView;
    public FrameLayout adBannerContainer;
  
    public WeeklyRankingHolder(@NonNull View itemView) {
      super(itemView);
    
      wrapper = itemView.findViewById(R.id.home_discover_weekly_ranking_wrapper);
      label = itemView.findViewById(R.id.home_discover_weekly_ranking_label);
      comicButtonContainer = itemView.findViewById(R.id.home_discover_weekly_ranking_comic_button_container);
      movieButtonContainer = itemView.findViewById(R.id.home_discover_weekly_ranking_movie_button_container);
      comicButtonLabel = itemView.findViewById(R.id.home_discover_weekly_ranking_comic_button_label);
      movieButtonLabel = itemView.findViewById(R.id.home_discover_weekly_ranking_movie_button_label);
      comicRecyclerView = itemView.findViewById(R.id.home_discover_weekly_ranking_comic_recycler_view);
      movieRecyclerView = itemView.findViewById(R.id.home_discover_weekly_ranking_movie_recycler_view);
      adBannerContainer = itemView.findViewById(R.id.home_discover_weekly_ranking_ad_banner_container);
    }
  }
  
  public static class GenreHolder extends RecyclerView.ViewHolder {
    public ViewGroup wrapper;
    public TextView label;
    public TextView moreButton;
    public LinearLayout container1;
    public LinearLayout container2;
    public LinearLayout container3;
    public LinearLayout container4;
    public CardView thumb1;
    public FrameLayout adultLabel2;
    public FrameLayout typeContainer2;
    public ImageView typeIcon2;
    public ImageView placeholder2;
    public ImageView image2;
    public FrameLayout adultLabel3;
    public FrameLayout typeContainer3;
    public ImageView typeIcon3;
    public ImageView placeholder3;
    public ImageView image3;
    public FrameLayout adultLabel4;
    public FrameLayout typeContainer4;
    public ImageView typeIcon4;
    public ImageView placeholder4;
    public ImageView image4;
    public TextView title1;
    public TextView title2;
    public TextView title3;
    public TextView title4;
    public FrameLayout adBannerContainer;
    
    public GenreHolder(@NonNull View itemView) {
      super(itemView);
      
      wrapper = itemView.findViewById(R.id.home_discover_genre_wrapper);
      label = itemView.findViewById(R.id.home_discover_genre_label);
      moreButton = itemView.findViewById(R.id.home_discover_genre_more);
      container1 = itemView.findViewById(R.id.home_discover_genre_container_1);
      container2 = itemView.findViewById(R.id.home_discover_genre_container_2);
      container3 = itemView.findViewById(R.id.home_discover_genre_container_3);
      container4 = itemView.findViewById(R.id.home_discover_genre_container_4);
      thumb1 = itemView.findViewById(R.id.home_discover_genre_thumb_1);
      adultLabel2 = container2.findViewById(R.id.home_discover_genre_adult_label_container);
      typeContainer2 = container2.findViewById(R.id.home_discover_genre_item_type_container);
      typeIcon2 = container2.findViewById(R.id.home_discover_genre_item_type_icon);
      placeholder2 = container2.findViewById(R.id.custom_image_view_placeholder);
      image2 = container2.findViewById(R.id.custom_image_view_image);
  
      adultLabel3 = container3.findViewById(R.id.home_discover_genre_adult_label_container);
      typeContainer3 = container3.findViewById(R.id.home_discover_genre_item_type_container);
      typeIcon3 = container3.findViewById(R.id.home_discover_genre_item_type_icon);
      placeholder3 = container3.findViewById(R.id.custom_image_view_placeholder);
      image3 = container3.findViewById(R.id.custom_image_view_image);
      
      adultLabel4 = container4.findViewById(R.id.home_discover_genre_adult_label_container);
      typeContainer4 = container4.findViewById(R.id.home_discover_genre_item_type_container);
      typeIcon4 = container4.findViewById(R.id.home_discover_genre_item_type_icon);
      placeholder4 = container4.findViewById(R.id.custom_image_view_placeholder);
      image4 = container4.findViewById(R.id.custom_image_view_image);
      
      title1 = itemView.findViewById(R.id.home_discover_genre_title_1);
      title2 = container2.findViewById(R.id.home_discover_genre_title);
      title3 = container3.findViewById(R.id.home_discover_genre_title);
      title4 = container4.findViewById(R.id.home_discover_genre_title);
      
      adBannerContainer = itemView.findViewById(R.id.home_discover_genre_ad_banner_container);
    }
  }
  
  public static class RecentlyUpdateHolder extends RecyclerView.ViewHolder {
    public ViewGroup wrapper;
    public TextView moreButton;
    public RecyclerView recyclerView1;
    public RecyclerView recyclerView2;
    public FrameLayout adBannerContainer;
    
    public RecentlyUpdateHolder(@NonNull View itemView) {
      super(itemView);
      
      wrapper = itemView.findViewById(R.id.home_discover_recently_update_wrapper);
      TextView label = itemView.findViewById(R.id.home_discover_recently_update_label);
      moreButton = itemView.findViewById(R.id.home_discover_recently_update_more);
      recyclerView1 = itemView.findViewById(R.id.home_discover_recently_update_recycler_view_1);
      recyclerView2 = itemView.findViewById(R.id.home_discover_recently_update_recycler_view_2);
      adBannerContainer = itemView.findViewById(R.id.home_discover_recently_update_ad_banner_container);
    }
  }
  
  public static class AllGenreHolder extends RecyclerView.ViewHolder {
    public View root;
    public FlowLayout flowLayout;
    public TextView moreButton;
    
    public AllGenreHolder(@NonNull View itemView) {
      super(itemView);
      
      root = itemView;
      flowLayout = itemView.findViewById(R.id.home_discover_all_genre_holder_flow_layout);
      moreButton = itemView.findViewById(R.id.home_discover_all_genre_holder_more);
    }
  }
}
