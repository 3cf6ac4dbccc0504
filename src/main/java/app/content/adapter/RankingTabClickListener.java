package app.content.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import net.jalvovan.R;

/**
 * Selects the first weekly ranking tab. The first tab gets the highlighted background, a white
 * label and a visible list, and the second tab is reset. Both tabs are written each time, so
 * repeated clicks leave the same state.
 */
public final class RankingTabClickListener implements View.OnClickListener {
    public final HomeDiscoverAdapter fragment;
    public final HomeDiscoverAdapter.WeeklyRankingHolder holder;

    public RankingTabClickListener(HomeDiscoverAdapter fragment, HomeDiscoverAdapter.WeeklyRankingHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity context = fragment.context;
        Drawable buttonBackground = ContextCompat.getDrawable(context, R.drawable.discover_weekly_ranking_button_background);
        Drawable selectedButtonBackground = ContextCompat.getDrawable(context, R.drawable.discover_weekly_ranking_selected_button_background);
        holder.firstTabButton.setBackground(selectedButtonBackground);
        holder.secondTabButton.setBackground(buttonBackground);
        holder.firstTabLabel.setTextColor(Color.WHITE);
        // The unselected tab label is grey.
        holder.secondTabLabel.setTextColor(Color.parseColor("#A2A2A2"));
        holder.firstTabList.setVisibility(View.VISIBLE);
        holder.secondTabList.setVisibility(View.GONE);
    }
}
