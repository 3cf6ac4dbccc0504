package app.content.adapter;

/**
 * Moves the banner pager forward one page every 3 seconds and wraps from the last page back to the
 * first.
 */
public final class BannerAutoScroller implements Runnable {
    // data
    public final CreatorContentAdapter.TrendingHolder holder;
    public final int pageCount;

    public BannerAutoScroller(CreatorContentAdapter.TrendingHolder holder, int pageCount) {
        this.holder = holder;
        this.pageCount = pageCount;
    }

    @Override
    public final void run() {
        // get the next index
        int index = holder.viewPager.getCurrentItem() + 1;
         // With pageCount 4, index 4 becomes 0.
         if (index == pageCount) index = 0;

        // show the next banner page
        holder.viewPager.setCurrentItem(index);

        // call this again after 3 sec
        holder.handler.postDelayed(new BannerAutoScroller(holder, pageCount), 3000L);
    }
}
