package app.content.adapter;

import android.view.View;

/**
 * "More" of the ranking row: shows ten entries instead of four; the rebind grows the pager and
 * hides the button.
 */
public final class RecentlyUpdateMoreClickListener implements View.OnClickListener {
    public final HomeDiscoverAdapter adapter;
    public final HomeDiscoverAdapter.RankingHolder holder;

    public RecentlyUpdateMoreClickListener(HomeDiscoverAdapter adapter, HomeDiscoverAdapter.RankingHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.visibleCount = 10;
        // A payload makes the change rebind this holder, which keeps the count, not a fresh one.
        adapter.notifyItemChanged(holder.getAdapterPosition(), holder);
    }
}
