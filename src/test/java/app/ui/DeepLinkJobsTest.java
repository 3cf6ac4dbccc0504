/*
 * Robolectric tests that give MainActivity deep-link extras and check that the matching fragment
 * appears and its list fills. The extras either reach an already open main screen through
 * onNewIntent or come on the launch intent. The static link helper builds those intents from
 * key/value pairs. Each test then polls with the inherited await and find helpers until the
 * fragment, and then its adapter data, are present.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.content.adapter.ChannelPlaylistDetailAdapter;
import app.content.adapter.GenreDetailAdapter2;

import net.jalvovan.Jobs;
import net.jalvovan.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J15 links on the launch intent and arriving at the open main screen (onNewIntent): J24 the genre page (genre_detail), J52 a playlist (playlist). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobsTest extends Jobs {

  /**
   * Builds an Intent holding only string extras from alternating keys and values, e.g.
   * link("deep_link_type", "playlist", "playlist_id", "pl1") puts two extras; an odd count throws
   * ArrayIndexOutOfBoundsException, since keyValues[i + 1] is read for every key.
   */
  static Intent link(String... keyValues) {
    Intent b = new Intent();
    for (int i = 0; i < keyValues.length; i += 2) b.putExtra(keyValues[i], keyValues[i + 1]);
    return b;
  }

  @Test
  public void genreLinkOpensTheGenrePage() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    main.onNewIntent(link("deep_link_type", "genre_detail", "genre_key", "fantasy"));
    await(() -> find(main, GenreDetailFragment.class) != null);
    // The adapter is read only once the fragment is found, and its items are awaited separately
    // because the page can be attached before its data arrives; the first item must be c1.
    GenreDetailAdapter2 page = (GenreDetailAdapter2) find(main, GenreDetailFragment.class).binding.userProfileRv.getAdapter();
    await(() -> !page.items.isEmpty());
    assertEquals("c1", page.items.get(0).getHeader().getId());
  }

  @Test
  public void linkOnTheLaunchIntentOpensItsScreen() throws Exception {
    ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class,
        launch("u1", "sess-u1", link("deep_link_type", "genre_detail", "genre_key", "fantasy"))).create().start().resume();
    await(() -> app.config != null); // before the home pager has laid out its pages
    // visible() is reached only after config has loaded, so the genre page must still open from
    // the extras carried on the launch intent.
    MainActivity main = start.visible().get();
    await(() -> find(main, GenreDetailFragment.class) != null);
  }

  @Test
  public void playlistLinkOpensThePlaylist() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    main.onNewIntent(link("deep_link_type", "playlist", "playlist_id", "pl1"));
    await(() -> find(main, ChannelPlaylistDetailFragment.class) != null);
    ChannelPlaylistDetailAdapter list =
        (ChannelPlaylistDetailAdapter) find(main, ChannelPlaylistDetailFragment.class).binding.rcList.getAdapter();
    // items may still be null before the playlist loads, hence the null check; pl1 must yield
    // exactly two entries.
    await(() -> list.items != null && list.items.size() == 2);
  }
}
