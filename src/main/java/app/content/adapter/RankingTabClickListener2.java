package app.content.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import net.jalvovan.R;

public final class RankingTabClickListener2 implements View.OnClickListener {
  public final HomeDiscoverAdapter fragment;

  public final HomeDiscoverAdapter.WeeklyRankingHolder holder;

  @Override
  public final void onClick(View view) {
    HomeDiscoverAdapter fragment = this.fragment;
    HomeDiscoverAdapter.WeeklyRankingHolder holder = this.holder;
    FragmentActivity activity = fragment.activity;
    Objects.requireNonNull(holder);
    Drawable background = ContextCompat.getDrawable(activity, R.drawable.discover_weekly_ranking_button_background);
    Drawable selectedBackground = ContextCompat.getDrawable(activity, R.drawable.discover_weekly_ranking_selected_button_background);
    holder.secondTabButton.setBackground(selectedBackground);
    holder.firstTabButton.setBackground(background);
    holder.secondTabLabel.setTextColor(-1);
    holder.firstTabLabel.setTextColor(Color.parseColor("#A2A2A2"));
    holder.secondTabList.setVisibility(View.VISIBLE);
    holder.firstTabList.setVisibility(View.GONE);
  }

  public RankingTabClickListener2(HomeDiscoverAdapter fragment, HomeDiscoverAdapter.WeeklyRankingHolder holder) {
    this.fragment = fragment;
    this.holder = holder;
  }
}
