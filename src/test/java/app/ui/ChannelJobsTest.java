/*
 * Drives the channel screens inside MainActivity under Robolectric against the stub server. The
 * static helpers are shared with other tests: one opens a channel from a content detail, one waits
 * for the channel's content tab, one finds a section row by item_type, and one collects the text
 * of a view tree. Each test taps a real view, idles the main looper so posted fragment
 * transactions and dialogs take effect, and then awaits async loads or changes to the server's
 * records. Follow, block and like state is checked in the server records, the encrypted prefs and
 * the bound rows.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.content.adapter.BlockedChannelAdapter;
import app.content.adapter.ChannelPostAdapter;
import app.content.adapter.ContentDetailAdapter;
import app.content.adapter.CreatorContentAdapter;
import app.content.adapter.HomeForYouAdapter;
import app.content.adapter.HomeUserPostAdapter;
import app.content.adapter.TopCreatorsAdapter;
import app.proto.ReplyProto;

import net.jalvovan.Jobs;
import net.jalvovan.MainActivity;
import net.jalvovan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * J49 channel page (from the detail's channel name; from the Profile followed strip, J64; from a link), J50 its content
 * tab, J52 a playlist, J53/J54 posts and a post's detail, J55 follow / unfollow, J56 block it and J67 the blocked list,
 * J58 donation info; the Home posts tab (J28).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest extends Jobs {

  /** Opens a content's detail from Home, taps its channel and waits for the channel to load. */
  static CreatorFragment openChannel(MainActivity main, String contentId) throws Exception {
    // Reuses the detail helper; the detail's channel-name label is what opens the channel page.
    ContentDetailJobsTest.openDetail(main, contentId);
    find(main, ContentDetailFragment.class).binding.followChannelLabel.performClick();
    // Idling runs the posted fragment transaction, so the CreatorFragment exists before find looks
    // for it.
    shadowOf(Looper.getMainLooper()).idle();
    CreatorFragment channel = find(main, CreatorFragment.class);
    // The page counts as loaded once its pager adapter is set; callers read binding and creator
    // only after this.
    await(() -> channel.pagerAdapter != null);
    return channel;
  }

  /**
   * Waits for the content tab fragment, then for both its new-content and playlist loads, since
   * sections are read from items afterwards.
   */
  static CreatorContentAdapter contentTab(MainActivity main) throws Exception {
    await(() -> find(main, ChannelContentFragment.class) != null);
    CreatorContentAdapter content =
        (CreatorContentAdapter) find(main, ChannelContentFragment.class).binding.recyclerView.getAdapter();
    await(() -> content.newLoaded && content.playlistLoaded);
    return content;
  }

  /**
   * Linear scan for the first row whose item_type equals type; if none matches, items.get throws
   * IndexOutOfBoundsException rather than looping forever.
   */
  static int section(CreatorContentAdapter content, int type) throws Exception {
    int pos = 0;
    while (content.items.get(pos).getInt("item_type") != type) pos++;
    return pos;
  }

  /**
   * Depth-first concatenation of every TextView's text with no separators; a view that is neither
   * a TextView nor a ViewGroup adds nothing.
   */
  static String text(View v) {
    if (v instanceof TextView) return ((TextView) v).getText().toString();
    StringBuilder all = new StringBuilder();
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) all.append(text(((ViewGroup) v).getChildAt(i)));
    return all.toString();
  }

  /** The channels u1 (the data's first user) follows in the server's data. */
  private String followedByU1() {
    // Checked JSON errors are rethrown unchecked so this can be called inside await lambdas.
    try {
      return server.records("users").getJSONObject(0).getJSONArray("following").toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  @Test
  public void channelPageFromTheDetailLoadsItsChannelFollowsThenUnfollows() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    CreatorFragment channel = openChannel(main, "c4");
    assertEquals("Inkwell Comics", channel.binding.name.getText().toString());
    assertEquals("u4", channel.creator.getId());
    CreatorContentAdapter content = contentTab(main);
    // Section 1 of the content tab holds the channel's list; the stub data gives it 12 entries.
    assertEquals(12, ((List<?>) content.items.get(section(content, 1)).get("list")).size());
    channel.binding.follow.performClick();
    // The button label changes first; the server's following list is then polled separately,
    // because the write may land later.
    await(() -> channel.binding.follow.getText().toString().equals(main.getString(R.string.followed)));
    await(() -> followedByU1().contains("u4"));
    channel.binding.follow.performClick();
    // Unfollowing asks for confirmation; idling shows the dialog so its positive button can be
    // clicked.
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    await(() -> !followedByU1().contains("u4"));
    assertEquals(main.getString(R.string.follow), channel.binding.follow.getText().toString());
  }

  @Test
  public void refusedFollowKeepsTheOldStateAndSaysSoAlsoAfterLeavingThePage() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    main.bottomNavigation.setSelectedItemId(R.id.navigation_profile);
    await(() -> find(main, ProfileFragment.class) != null);
    TopCreatorsAdapter strip = (TopCreatorsAdapter) find(main, ProfileFragment.class).binding.sectionSixList.getAdapter();
    // One followed channel in the strip before the refusal, so any wrong change to the strip would
    // show in its size.
    await(() -> strip.items.size() == 1);
    // A deep link opens a channel by username; the stub server refuses the follow for this user,
    // which leads to the default error toast.
    main.onNewIntent(DeepLinkJobsTest.link("deep_link_type", "channel", "channel_username", "nobody"));
    shadowOf(Looper.getMainLooper()).idle();
    CreatorFragment channel = find(main, CreatorFragment.class);
    await(() -> channel.pagerAdapter != null);
    channel.binding.follow.performClick();
    await(() -> main.getString(R.string.default_error).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(main.getString(R.string.follow), channel.binding.follow.getText().toString());
    assertEquals(1, strip.items.size());
    // Back on the page before the next refusal's reply: the reply still undoes the strip.
    channel.binding.follow.performClick();
    main.getOnBackPressedDispatcher().onBackPressed();
    await(() -> ShadowToast.shownToastCount() == 2);
    assertEquals(1, strip.items.size());
  }

  @Test
  public void followedChannelStripOpensTheChannelWithItsStateDonationContentAndPlaylist() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    main.bottomNavigation.setSelectedItemId(R.id.navigation_profile);
    await(() -> find(main, ProfileFragment.class) != null);
    RecyclerView strip = find(main, ProfileFragment.class).binding.sectionSixList;
    // Both the item count and the items list are awaited, because the row is built from items in
    // the next step.
    await(() -> strip.getAdapter().getItemCount() > 0 && ((TopCreatorsAdapter) strip.getAdapter()).items.size() > 0);
    TopCreatorsAdapter.TopCreatorHolder holder = ContentDetailJobsTest.row(strip, 0);
    holder.root.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    CreatorFragment channel = find(main, CreatorFragment.class);
    await(() -> channel.pagerAdapter != null);
    // The strip's first entry is u2, which u1 already follows, so the page opens in the followed
    // state.
    assertEquals("u2", channel.creator.getUid());
    assertEquals(main.getString(R.string.followed), channel.binding.follow.getText().toString());

    assertEquals(View.VISIBLE, channel.binding.donation.getVisibility());
    channel.binding.donation.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // text() joins the dialog's text views without separators, so the label and the contact detail
    // run together into one string.
    assertEquals(main.getString(R.string.contact) + ": Support Lan: lantern@example.test",
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    ShadowDialog.getLatestDialog().dismiss();

    CreatorContentAdapter content = contentTab(main);
    CreatorContentAdapter.PlaylistHolder playlist =
        ContentDetailJobsTest.row(find(main, ChannelContentFragment.class).binding.recyclerView, section(content, 2));
    playlist.moreButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView rows = find(main, ChannelPlaylistDetailFragment.class).binding.rcList;
    await(() -> rows.getChildCount() > 0);
  }

  @Test
  public void newPostShowsItsTextInThePostsTabAndItsDetailAndBothPostsKeepTheirLikes() throws Exception {
    MainActivity main = openMain("u2", "sess-u2", null);
    CreatorFragment channel = openChannel(main, "c2");
    await(() -> find(main, ChannelPostFragment.class) != null);
    RecyclerView list = find(main, ChannelPostFragment.class).binding.myRv;
    ChannelPostAdapter posts = (ChannelPostAdapter) list.getAdapter();
    // The channel starts with exactly one post, so a count of 2 after submitting means the new
    // post was added.
    await(() -> !posts.loading && posts.posts.size() == 1);
    channel.binding.createPost.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    CreatePostFragment editor = find(main, CreatePostFragment.class);
    editor.binding.editText.setText("Hello readers");
    editor.binding.submitButtonContainer.performClick();
    await(() -> posts.posts.size() == 2);
    // The new post is at row 0 and the older one at row 1, so newest posts come first.
    ChannelPostAdapter.NewsFeedItemHolder post = ContentDetailJobsTest.row(list, 0);
    assertEquals("Hello readers", post.contentDescription.getText().toString());
    ChannelPostAdapter.NewsFeedItemHolder older = ContentDetailJobsTest.row(list, 1);
    assertEquals("Part 2 is out now. Happy reading!", older.contentDescription.getText().toString());
    post.likeContainer.performClick();
    older.likeContainer.performClick();
    // Likes are kept in the encrypted prefs' like_set by post id, and both the new id and p1 must
    // be there.
    Set<String> liked = app.getEncryptedPrefs("fhsp").getStringSet("like_set", new HashSet<>());
    assertTrue(liked.contains(posts.posts.get(0).getHeader().getId()) && liked.contains("p1"));

    post.root.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    List<Fragment> screens = main.getSupportFragmentManager().getFragments();
    // The detail is taken as the newest fragment rather than by find, because another
    // ContentDetailFragment is already open below the channel.
    ContentDetailFragment detail = (ContentDetailFragment) screens.get(screens.size() - 1);
    await(() -> detail.content instanceof ReplyProto.Document);
    ContentDetailAdapter.InfoViewHolder info = ContentDetailJobsTest.row(detail.binding.recyclerView, 0);
    assertEquals("Hello readers", info.description.getText().toString());

    // Pager page 2 is the Home posts tab.
    find(main, HomeFragment.class).binding.viewPager.setCurrentItem(2);
    RecyclerView home = find(main, HomeUserPostFragment.class).binding.recyclerView;
    HomeUserPostAdapter homePosts = (HomeUserPostAdapter) home.getAdapter();
    await(() -> !homePosts.posts.isEmpty());
    int p1 = 0;
    while (!homePosts.posts.get(p1).getHeader().getId().equals("p1")) p1++;
    assertEquals("Part 2 is out now. Happy reading!",
        ((HomeUserPostAdapter.PostHolder) ContentDetailJobsTest.row(home, p1 + 1)).contentDescription.getText().toString());
  }

  @Test
  public void blockedChannelLeavesTheFeedAndShowsInTheBlockedList() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    CreatorFragment channel = openChannel(main, "c4");
    channel.binding.block.performClick();
    // Blocking closes the channel page, and the toast names the channel.
    await(() -> find(main, CreatorFragment.class) == null);
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.blocked) + " Inkwell Comics"));
    HomeForYouAdapter feed = (HomeForYouAdapter) find(main, HomeForYouFragment.class).binding.recyclerView.getAdapter();
    // No remaining For-you card may belong to the blocked owner u4.
    for (ReplyProto.Content item : feed.items) assertNotEquals("u4", item.getContent().getHeader().getOwner().getId());

    // The profile's first option opens the blocked-channel list, which must then hold only the
    // newly blocked channel.
    ProfileJobsTest.profile(main).binding.firstOption.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    BlockedChannelAdapter blocked =
        (BlockedChannelAdapter) find(main, BlockedChannelListFragment.class).binding.rcList.getAdapter();
    await(() -> blocked.blockedChannels.size() == 1);
    assertTrue(blocked.blockedChannels.get(0).toString().contains("inkwell"));
    assertFalse(find(main, BlockedChannelListFragment.class).binding.contentFrame.isShown());
  }
}
