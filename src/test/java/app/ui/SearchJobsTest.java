package app.ui;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.content.adapter.SearchChannelAdapter;
import app.content.adapter.SearchContentAdapter;

import net.jalvovan.Jobs;
import net.jalvovan.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J60 full search results: channel and content tabs (jalvovan-search). Nothing in the app opens the screen yet. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends Jobs {

  @Test
  public void searchScreenListsMatchingChannelsAndContents() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    SearchFragment search = new SearchFragment();
    Bundle args = new Bundle();
    args.putString("keyword", "in");
    search.setArguments(args);
    open(main, search, "search");
    await(() -> find(main, SearchChannelFragment.class) != null && find(main, SearchContentFragment.class) != null);
    SearchChannelAdapter channels =
        (SearchChannelAdapter) find(main, SearchChannelFragment.class).binding.cardItem.getAdapter();
    SearchContentAdapter contents =
        (SearchContentAdapter) find(main, SearchContentFragment.class).binding.cardItem.getAdapter();
    await(() -> !channels.items.isEmpty() && !contents.items.isEmpty());
    assertTrue(channels.items.get(0).toString().contains("inkwell"));
  }
}
