/*
 * Supplies a two-page ViewPager of rankings: page 0 for movies and page 1 for comics. Each page is
 * a vertical RecyclerView driven by a DiscoverRankingAdapter over that catalog's pages. Because
 * the pages are plain views, the key object the pager tracks is the view itself.
 */
package app.content.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.proto.SettingsProto.Catalog;
import app.proto.SettingsProto.Page;

import app.util.AppHelper;

import java.util.List;

import net.jalvovan.R;

public class DiscoverRankingAdapter2 extends PagerAdapter {

    public FragmentActivity activity;
    public Catalog movieRanking;
    public Catalog comicRanking;

    public DiscoverRankingAdapter2(FragmentActivity activity, Catalog movieRanking, Catalog comicRanking) {
        this.activity = activity;
        this.movieRanking = movieRanking;
        this.comicRanking = comicRanking;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the comic label, which matches the fixed count of 2.
        if (position == 0) {
            return activity.getString(R.string.discover_ranking_movie_label);
        } else {
            return activity.getString(R.string.discover_ranking_comic_label);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        List<Page> data = null;
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // If a catalog is null, getPagesList throws and the error is logged. The list adapter
        // below is then built with null data.
        try {
            if (position == 0) {
                data = movieRanking.getPagesList();
            } else {
                data = comicRanking.getPagesList();
            }
        } catch (Exception e) {
            AppHelper.logException("DiscoverRankingAdapter", e);
        }

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the list takes the full width and its
        // height wraps the content.
        container.addView(recyclerView, -1, -2);
        recyclerView.setAdapter(new DiscoverRankingAdapter(activity, data));
        return recyclerView;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged discard and recreate every page from
        // the current catalog fields.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
