/*
 * Advances a carousel's view pager by one page each run, then posts a new instance with the same
 * holder and page count to the holder's handler 3000 ms later, so paging keeps cycling.
 */
package app.content.adapter;

public final class CarouselAutoScroller implements Runnable {
    public final HomeDiscoverAdapter.EditorChoiceHolder carouselHolder;
    public final int pageCount;
    public CarouselAutoScroller(HomeDiscoverAdapter.EditorChoiceHolder carouselHolder, int pageCount) {
        this.carouselHolder = carouselHolder;
        this.pageCount = pageCount;
    }

    @Override public final void run() {
        HomeDiscoverAdapter.EditorChoiceHolder carouselHolder = this.carouselHolder;
        int pageCount = this.pageCount;
        int nextPosition = carouselHolder.viewPager.getCurrentItem() + 1;
        // Wraps past the last page: with pageCount 4, current item 3 gives 4, which resets to 0.
        if (nextPosition == pageCount) nextPosition = 0;

        carouselHolder.viewPager.setCurrentItem(nextPosition);
        carouselHolder.handler.postDelayed(new CarouselAutoScroller(carouselHolder, pageCount), 3000);
    }
}
