/*
 * Robolectric tests of the home tabs of u1's main screen: the notification badge, the For-you feed
 * with its paging and item menu, the Discover rows, and the Posts feed with likes, its menu and a
 * new post. Each test opens the main screen through the inherited openMain, finds a fragment and
 * takes its RecyclerView adapter. It then awaits adapter state such as loading, noMore or items
 * before acting. Clicks are followed by idling the main Looper so fragments, bottom sheets and
 * view holders exist before they are looked up. The size, label and running helpers read Discover
 * rows, bottom-sheet labels and thread stacks.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.adapter.HomeDiscoverAdapter;
import app.content.adapter.HomeForYouAdapter;
import app.content.adapter.HomeUserPostAdapter;
import app.proto.ReplyProto.Document;
import i.a.task.AsyncTaskRunner;

import net.jalvovan.Jobs;
import net.jalvovan.MainActivity;
import net.jalvovan.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** J16 badge, J18 For-you feed and its item menu, J19-J26 the Discover rows, J27/J28 the Posts feed and J54 a reader's post in it, on the main screen of u1. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends Jobs {

  /**
   * Returns the length of the "list" array of the first row whose item_type equals type, or -1
   * when no row has it, so a check of size(...) > 0 fails both for a missing row and an empty one;
   * getInt throws JSONException for a row without item_type.
   */
  static int size(HomeDiscoverAdapter a, int type) throws Exception {
    for (JSONObject row : a.items) {
      if (row.getInt("item_type") == type) return ((List<?>) row.get("list")).size();
    }
    return -1;
  }

  /** The label of a NewsFeedBottomSheet row. */
  static String label(LinearLayout row) {
    // Expects the row's first child to be a TextView; any other view throws ClassCastException.
    return ((TextView) row.getChildAt(0)).getText().toString();
  }

  @Test
  public void homeShowsBadgeFeedAndDiscoverRows() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    await(() -> main.findViewById(R.id.notification_badge) != null);
    // The badge only has to show some text; its count is not checked.
    assertTrue(((TextView) main.findViewById(R.id.notification_badge)).getText().length() > 0);

    await(() -> find(main, HomeForYouFragment.class) != null);
    HomeForYouAdapter feed = (HomeForYouAdapter) find(main, HomeForYouFragment.class).binding.recyclerView.getAdapter();
    await(() -> !feed.loading);
    assertFalse(feed.items.isEmpty());

    await(() -> find(main, HomeDiscoverFragment.class) != null);
    RecyclerView list = find(main, HomeDiscoverFragment.class).binding.recyclerView;
    HomeDiscoverAdapter rows = (HomeDiscoverAdapter) list.getAdapter();
    // Rows of types 0 through 6 must all be present and non-empty; an exception while reading a
    // row counts as not ready yet instead of failing the test.
    await(() -> {
      try {
        return size(rows, 0) > 0 && size(rows, 1) > 0 && size(rows, 2) > 0 && size(rows, 3) > 0
            && size(rows, 4) > 0 && size(rows, 5) > 0 && size(rows, 6) > 0;
      } catch (Exception e) {
        return false;
      }
    });
    // Each genre row is filled (one after another), the recently-updated row with its first twelve.
    await(() -> rows.items.stream().allMatch(r -> r.optInt("item_type") != 5 || ((List<?>) r.opt("list")).size() > 0));
    assertTrue(size(rows, 6) >= 12);

    // J22: "more" of the hourly ranking (row 3) shows ten entries and hides itself.
    list.scrollToPosition(3);
    // Idling lets the RecyclerView bind position 3 so findViewHolderForAdapterPosition does not
    // return null.
    shadowOf(Looper.getMainLooper()).idle();
    ((HomeDiscoverAdapter.RankingHolder) list.findViewHolderForAdapterPosition(3)).moreButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The holder is fetched again after the click because position 3 may have been rebound to
    // another holder.
    HomeDiscoverAdapter.RankingHolder ranking = (HomeDiscoverAdapter.RankingHolder) list.findViewHolderForAdapterPosition(3);
    assertEquals(10, ranking.visibleCount);
    assertEquals(View.GONE, ranking.moreButton.getVisibility());
  }

  @Test
  public void forYouPagesShowEachContentOnceAndItemMenuHasItsRows() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    await(() -> find(main, HomeForYouFragment.class) != null);
    RecyclerView list = find(main, HomeForYouFragment.class).binding.recyclerView;
    HomeForYouAdapter feed = (HomeForYouAdapter) list.getAdapter();
    // Pages at most three times: scrolling to the position past the last item asks for the next
    // page, and the loop stops early once noMore is set; noMore must hold afterwards, so the feed
    // has to end within those pages.
    for (int i = 0; i < 3 && !feed.noMore; i++) {
      await(() -> !feed.loading);
      list.scrollToPosition(feed.items.size());
      shadowOf(Looper.getMainLooper()).idle();
      await(() -> !feed.loading);
    }
    assertTrue(feed.noMore);
    Set<String> ids = new HashSet<>();
    feed.items.forEach(c -> ids.add(c.getContent().getHeader().getId()));
    // A set of header ids as large as the item list shows that no content repeats across pages,
    // and more than ten distinct ids must have been gathered.
    assertEquals(feed.items.size(), ids.size());
    assertTrue(ids.size() > 10);

    ((HomeForYouAdapter.FeedHolder) ContentDetailJobsTest.row(list, 0)).optionButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    NewsFeedBottomSheet sheet = find(main, NewsFeedBottomSheet.class);
    // The item menu's three rows must carry the block, report and cancel labels, read from these
    // binding fields.
    assertEquals(main.getString(R.string.news_feed_option_block), label(sheet.binding.category));
    assertEquals(main.getString(R.string.news_feed_option_report), label(sheet.binding.insuranceInfoRows));
    assertEquals(main.getString(R.string.cancel), label(sheet.binding.departmentLayout));
  }

  @Test
  public void postsKeepTheLikesOfSeveralPostsAndTheirMenuSharesAndListAReadersNewPost() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    await(() -> find(main, HomeUserPostFragment.class) != null);
    RecyclerView list = find(main, HomeUserPostFragment.class).binding.recyclerView;
    HomeUserPostAdapter posts = (HomeUserPostAdapter) list.getAdapter();
    await(() -> !posts.loading && posts.posts.size() >= 2);
    // Adapter positions run one ahead of posts because position 0 is the create card, so rows 1
    // and 2 are posts 0 and 1.
    HomeUserPostAdapter.PostHolder first = ContentDetailJobsTest.row(list, 1);
    HomeUserPostAdapter.PostHolder second = ContentDetailJobsTest.row(list, 2);
    first.likeContainer.performClick();
    second.likeContainer.performClick();
    // Both likes must be kept together in the like_set string set of the fhsp encrypted prefs; the
    // second like may not replace the first.
    Set<String> liked = app.getEncryptedPrefs("fhsp").getStringSet("like_set", new HashSet<>());
    assertTrue(liked.contains(posts.posts.get(0).getHeader().getId()));
    assertTrue(liked.contains(posts.posts.get(1).getHeader().getId()));

    first.optionButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(main.getString(R.string.news_feed_option_share), label(find(main, NewsFeedBottomSheet.class).binding.category));

    // A reader's post from the create card is listed, with its author, once the feed is pulled again.
    ((HomeUserPostAdapter.CreatePostHolder) ContentDetailJobsTest.row(list, 0)).root.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    CreatePostFragment editor = find(main, CreatePostFragment.class);
    editor.binding.editText.setText("Hello from a reader");
    // With the server down the post gets no reply: no success toast, and the editor stays open.
    String endpoint = System.getProperty("jalvovan.server.endpoint");
    // The endpoint points at a local address where no server answers, and is put back only after
    // the send has finished, so the second submit below reaches the test server again.
    System.setProperty("jalvovan.server.endpoint", "tcp://127.0.0.1:9");
    editor.binding.submitButtonContainer.performClick();
    // First waits for CreatePostTask to show on some thread's stack, then for no AsyncTaskRunner
    // frame to remain, so the failed send has run to its end before the toast is checked.
    await(() -> running(CreatePostTask.class));
    await(() -> !running(AsyncTaskRunner.class));
    shadowOf(Looper.getMainLooper()).idle();
    System.setProperty("jalvovan.server.endpoint", endpoint);
    assertFalse(ShadowToast.showedToast("Đăng bài thành công"));
    assertTrue(find(main, CreatePostFragment.class) != null);
    // With the endpoint restored, the second submit must close the editor.
    editor.binding.submitButtonContainer.performClick();
    await(() -> find(main, CreatePostFragment.class) == null);
    VipJobsTest.pullToRefresh(find(main, HomeUserPostFragment.class).binding.refreshLayout);
    // After the pull the new post leads the list, and its holder at position 1 must show the
    // author's name.
    await(() -> posts.posts.get(0).getHeader().getContent().equals("Hello from a reader"));
    assertEquals("Minh Reader", ((HomeUserPostAdapter.PostHolder) ContentDetailJobsTest.row(list, 1)).channelName.getText().toString());
  }

  /** Some thread is running code of the class. */
  static boolean running(Class<?> type) {
    // Takes a snapshot of every live thread's stack and looks for a frame whose class name equals
    // type's exactly; frames of nested or lambda classes have other names and do not count.
    return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
        .anyMatch(f -> f.getClassName().equals(type.getName()));
  }

  @Test
  public void aPostOpenedFromThePostsFeedKeepsItsTitleInItsShareTextAfterItsLoad() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    await(() -> find(main, HomeUserPostFragment.class) != null);
    RecyclerView list = find(main, HomeUserPostFragment.class).binding.recyclerView;
    HomeUserPostAdapter posts = (HomeUserPostAdapter) list.getAdapter();
    await(() -> !posts.loading && !posts.posts.isEmpty());
    // Searches posts for p1; if it is absent the loop runs past the list and throws
    // IndexOutOfBoundsException.
    int pos = 0;
    while (!posts.posts.get(pos).getHeader().getId().equals("p1")) pos++;
    ((HomeUserPostAdapter.PostHolder) ContentDetailJobsTest.row(list, pos + 1)).wrapperGroup.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ContentDetailFragment detail = find(main, ContentDetailFragment.class);
    // Sharing waits until the detail's content is a Document, so the text comes from the loaded
    // post and not only from what the feed passed in.
    await(() -> detail.content instanceof Document);
    detail.binding.bottomBar.shareContainer.performClick();
    // The share starts a chooser; the real send Intent is its EXTRA_INTENT, and only the first
    // line of its text is compared.
    Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("New chapter of River Song is out!", send.getStringExtra(Intent.EXTRA_TEXT).split("\n")[0]);
  }
}
