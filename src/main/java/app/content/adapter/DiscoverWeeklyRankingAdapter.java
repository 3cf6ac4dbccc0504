package app.content.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import jp.wasabeef.glide.transformations.BlurTransformation;

import net.jalvovan.R;

import app.proto.SettingsProto;
import app.util.AppHelper;
import i.a.util.ImageUrls;

/**
 * Ranking strip where list position is the rank. The first three positions get a tinted badge.
 */
@SuppressWarnings("ALL")
public class DiscoverWeeklyRankingAdapter extends RecyclerView.Adapter {
    // data
    public FragmentActivity activity;
    public List<SettingsProto.Page> items;

    public DiscoverWeeklyRankingAdapter(FragmentActivity activity, List<SettingsProto.Page> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return items != null? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates WeeklyRankingHolder.
        WeeklyRankingHolder holder1 = (WeeklyRankingHolder) holder;

        try {
            // set layout params for root container
            ((RecyclerView.LayoutParams) holder1.root.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5) - AppHelper.dpToPx(10);

            // Only the last item gets a right margin of 5% of the width. The left margin is 5%
            // minus 10dp, and the root width below adds the same 10dp back. Example: values of 54,
            // 30 and 270 give a left margin of 24 and a width of 300.
            if (position != items.size()-1) {
                ((RecyclerView.LayoutParams) holder1.root.getLayoutParams()).rightMargin = 0;
            } else {
                ((RecyclerView.LayoutParams) holder1.root.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5);
            }

            // set layout params for child controls
            holder1.root.getLayoutParams().width = AppHelper.percentOfScreenWidth(25) + AppHelper.dpToPx(10);
            holder1.placeholder.getLayoutParams().width = AppHelper.percentOfScreenWidth(12.5);
            // Same 56478:73531 ratio, with multiplication before division so the integer result is
            // not truncated to 1. A width of 135 gives 135*73531/56478 = 175.
            holder1.placeholder.getLayoutParams().height = AppHelper.percentOfScreenWidth(12.5)*73531/56478;
            holder1.image.getLayoutParams().width = AppHelper.percentOfScreenWidth(25);
            holder1.image.getLayoutParams().height = AppHelper.percentOfScreenWidth(33);

            int rootHeight = holder1.root.getLayoutParams().height;
            int imageHeight = holder1.image.getLayoutParams().height;
            int r = AppHelper.percentOfScreenWidth(25);

            SettingsProto.Page item = items.get(position);

            // decide what specifications to use for image view for adult mode
            if (item.getHeader().getAdultOnly()) {
                holder1.adultContainer.setVisibility(View.VISIBLE);

                RequestOptions requestOptions = new RequestOptions()
                        .transform(
                                new BlurTransformation(50),
                                new CenterCrop()
                        );

                // This adapter always loads getImage(), even for movies, unlike the other
                // adapters, which switch to getMovieImage for MOVIE.
                Glide.with(activity).load(ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(),
                        720))
                        .apply(requestOptions)
                        .into(holder1.image);
            } else {
                holder1.adultContainer.setVisibility(View.GONE);

                RequestOptions requestOptions = new RequestOptions()
                        .transform(
                                new CenterCrop()
                        );

                Glide.with(activity).load(ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(),
                        720))
                        .apply(requestOptions)
                        .into(holder1.image);
            }

            // show ranking icon and change the tint color of the icon wrt the item's rank
            if (position == 0) {
                // Positions 0 to 2 show the badge, each with its own tint, and every later
                // position hides it. Each branch writes visibility because holders are recycled.
                holder1.rankContainer.setVisibility(View.VISIBLE);
                holder1.rankIcon.getDrawable().setTint(Color.parseColor("#FFCC01"));
            } else if (position == 1) {
                holder1.rankContainer.setVisibility(View.VISIBLE);
                holder1.rankIcon.getDrawable().setTint(Color.parseColor("#CCCCCC"));
            } else if (position == 2) {
                holder1.rankContainer.setVisibility(View.VISIBLE);
                holder1.rankIcon.getDrawable().setTint(Color.parseColor("#D48D5F"));
            } else {
                holder1.rankContainer.setVisibility(View.GONE);
            }

            // Position 0 shows "1", so the list order alone is the ranking.
            holder1.rank.setText(String.valueOf(position+1));
            holder1.title.setText(item.getHeader().getTitle());

            holder1.root.setOnClickListener(new WeeklyRankingClickListener(this, item));
        } catch (Exception e) {
            // Failures are logged and the remaining bind steps are skipped.
            AppHelper.logException("DiscoverWeeklyRankingAdapter", e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.discover_weekly_ranking_holder, parent, false);

        WeeklyRankingHolder vh = new WeeklyRankingHolder(v);
        return vh;
    }

    public static class WeeklyRankingHolder extends RecyclerView.ViewHolder {
        public FrameLayout root, adultContainer, rankContainer;
        public ImageView image, rankIcon, placeholder;
        public TextView rank, title;

        /**
         * The inflated root must be a FrameLayout, or the cast below throws.
         */
        public WeeklyRankingHolder(@NonNull View root) {
            super(root);

            // init items
            this.root = (FrameLayout) root;
            LinearLayout wrapper = root.findViewById(R.id.discover_weekly_ranking_wrapper);
            this.placeholder = root.findViewById(R.id.custom_image_view_placeholder);
            this.image = root.findViewById(R.id.custom_image_view_image);
            this.adultContainer = root.findViewById(R.id.discover_weekly_ranking_adult_container);
            this.rankContainer = root.findViewById(R.id.discover_weekly_ranking_rank_container);
            this.rankIcon = root.findViewById(R.id.discover_weekly_ranking_rank_icon);
            this.rank = root.findViewById(R.id.discover_weekly_ranking_rank);
            this.title = root.findViewById(R.id.discover_weekly_ranking_title);
        }
    }
}
