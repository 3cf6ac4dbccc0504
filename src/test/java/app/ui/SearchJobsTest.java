/*
 * Drives the Home search box of a MainActivity signed in as u1, under Robolectric, and checks two
 * things: the inline result rows under the box, and the full search screen that opens when a query
 * is submitted. Each test uses await until background replies land. It idles the main looper after
 * clicks so that fragment transactions commit before find looks up the new fragment. The helper
 * inline scans the result container's children for a row holding a given view id, so the tests can
 * tell channel rows from content rows without relying on their order.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;


import app.content.adapter.SearchChannelAdapter;
import app.content.adapter.SearchContentAdapter;
import app.proto.ReplyProto;

import i.a.task.AsyncTaskRunner;

import net.jalvovan.Jobs;
import net.jalvovan.MainActivity;
import net.jalvovan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J59 the Home search box's inline results, J60 the full search screen (channel and content tabs) it opens on submit. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends Jobs {

  /** The first inline result row that has the view id. */
  static View inline(LinearLayout results, int id) {
    // Searches each direct child's whole subtree with findViewById, so a row matches even when the
    // id sits deep inside it; the first match in child order wins.
    for (int i = 0; i < results.getChildCount(); i++) {
      if (results.getChildAt(i).findViewById(id) != null) return results.getChildAt(i);
    }
    // Null means no row of that kind is shown yet, which the awaits below treat as not ready.
    return null;
  }

  @Test
  public void typingShowsInlineChannelsAndContentsThatOpenAndAClearedBoxShowsNone() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    await(() -> find(main, HomeFragment.class) != null);
    HomeFragment home = find(main, HomeFragment.class);
    LinearLayout results = home.binding.searchResultContainer;
    // Passing false for submit only changes the query text, which fills the inline results without
    // opening the search screen.
    home.binding.searchView.setQuery("in", false);
    // Both a channel row and a content row must be present before the clear is checked.
    await(() -> inline(results, R.id.search_channel_name) != null && inline(results, R.id.search_content_title) != null);
    // Clearing the box must empty the container at once, since the assertion follows with no wait.
    home.binding.searchView.setQuery("", false);
    assertEquals(0, results.getChildCount());
    // The search service's answer count is taken here so the next wait can tell when the reply to
    // the query typed next has arrived.
    int answered = server.answered("jalvovan-search");
    // The query is cleared before its reply comes back, so that late reply must not repaint the
    // container.
    home.binding.searchView.setQuery("river", false);
    home.binding.searchView.setQuery("", false);
    // The stand-in has answered "river" and no background job is still on its way from a reply to the main looper.
    await(() -> server.answered("jalvovan-search") > answered && !HomeJobsTest.running(AsyncTaskRunner.class));
    // Idling runs any delivery already posted to the main thread, so an empty container afterwards
    // shows the late reply was dropped rather than still pending.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, results.getChildCount());

    home.binding.searchView.setQuery("night", false);
    await(() -> inline(results, R.id.search_content_title) != null);
    // Clicking the content row opens its detail screen, and the idle commits that transaction.
    inline(results, R.id.search_content_title).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ContentDetailFragment detail = find(main, ContentDetailFragment.class);
    // The detail fragment gets the clicked item's id through its arguments; c3 is the content the
    // night query returns.
    assertEquals("c3", detail.getArguments().getString("itemId"));
    // The detail loads its document in the background, so the channel name is only read once
    // content holds a parsed Document.
    await(() -> detail.content instanceof ReplyProto.Document);
    assertEquals("Lantern Studio", detail.binding.channelName.getText().toString());
    assertEquals(View.GONE, results.getVisibility());
  }

  @Test
  public void submittingOpensTheSearchScreenWithBothTabsOrItsNoResultText() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    await(() -> find(main, HomeFragment.class) != null);
    // True submits the query, which opens SearchFragment instead of filling the inline rows.
    find(main, HomeFragment.class).binding.searchView.setQuery("in", true);
    shadowOf(Looper.getMainLooper()).idle();
    SearchFragment search = find(main, SearchFragment.class);
    // The search screen has two tabs, each backed by its own child fragment, which the next wait
    // looks up.
    assertEquals(2, search.binding.rootView.<TabLayout>findViewById(R.id.search_tab_layout).getTabCount());
    await(() -> find(main, SearchChannelFragment.class) != null && find(main, SearchContentFragment.class) != null);
    SearchChannelAdapter channels =
        (SearchChannelAdapter) find(main, SearchChannelFragment.class).binding.cardItem.getAdapter();
    SearchContentAdapter contents =
        (SearchContentAdapter) find(main, SearchContentFragment.class).binding.cardItem.getAdapter();
    // The two adapters fill from separate replies, so the test waits until each holds at least one
    // item.
    await(() -> !channels.items.isEmpty() && !contents.items.isEmpty());
    assertTrue(channels.items.get(0).toString().contains("inkwell"));
    // The content tab's bottomDrawer stays hidden while results exist; the channel tab's
    // bottomDrawer shows the no-result text below.
    assertEquals(View.GONE, find(main, SearchContentFragment.class).binding.bottomDrawer.getVisibility());

    search.binding.silver.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // zzz matches nothing, so the channel tab is expected to show the no-result string instead of
    // rows.
    find(main, HomeFragment.class).binding.searchView.setQuery("zzz", true);
    shadowOf(Looper.getMainLooper()).idle();
    View none = find(main, SearchChannelFragment.class).binding.bottomDrawer;
    // isShown is true only when the view and all its ancestors are visible, so this also waits
    // until the tab itself is on screen.
    await(none::isShown);
    assertEquals(main.getString(R.string.no_search_result), ChannelJobsTest.text(none));
  }
}
