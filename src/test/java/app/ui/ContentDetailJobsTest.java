/*
 * Exercises the content detail and the screens opened from it, using helpers shared with other
 * test classes. row binds any adapter position into a fresh holder so clicks reach the adapter's
 * listeners, openDetail finds a For-you card by content id and waits for its detail, and write,
 * editText and options open the comment input or the comment sheet. Each test taps views, idles
 * the main looper for fragment and dialog transactions, and awaits async effects seen in adapter
 * lists, toasts, web view state or the stub server's records. One test swaps the server's config
 * before launch; another drops app.extras and opens MainActivity again to stand for a cold start.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.activity.result.ActivityResult;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.content.adapter.ContentDetailAdapter;
import app.content.adapter.ContentSubContentListAdapter;
import app.content.adapter.HomeDiscoverAdapter;
import app.content.adapter.HomeForYouAdapter;
import app.content.adapter.StickerPackStoreAdapter;
import app.proto.SettingsProto;
import app.webbridge.WebAppInterface;

import net.jalvovan.Jobs;
import net.jalvovan.MainActivity;
import net.jalvovan.R;
import net.jalvovan.StickerPackStoreActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J30 content detail from a For-you card, J38 its comments, J55 follow its channel, J34/J36 the reader, J37 save on leaving it, J31/J104 the episode list, J103/J104 the history's last-watched mark after a cold start (J21 no history card for a detail only opened), J40 post a comment (text, image upload, sticker), J41 edit its text, J42 like a comment, J32 save the content, J45/J46 the channel owner pins and deletes. */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailJobsTest extends Jobs {

  /** The row at pos as the list's adapter creates and binds it. */
  @SuppressWarnings("unchecked")
  static <H extends RecyclerView.ViewHolder> H row(RecyclerView list, int pos) {
    // Any adapter position works, including ones not laid out on screen, because the holder is
    // created and bound outside the RecyclerView's layout.
    RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
    RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(pos));
    a.bindViewHolder(h, pos);
    // Unchecked cast: asking for the wrong holder type fails with ClassCastException where the
    // caller assigns it.
    return (H) h;
  }

  /**
   * The feed must have finished loading before it is scanned; a missing id makes items.get throw
   * IndexOutOfBoundsException.
   */
  static ContentDetailAdapter openDetail(MainActivity main, String id) throws Exception {
    await(() -> find(main, HomeForYouFragment.class) != null);
    RecyclerView list = find(main, HomeForYouFragment.class).binding.recyclerView;
    HomeForYouAdapter feed = (HomeForYouAdapter) list.getAdapter();
    await(() -> !feed.loading && !feed.items.isEmpty());
    int pos = 0;
    while (!feed.items.get(pos).getContent().getHeader().getId().equals(id)) pos++;
    ((HomeForYouAdapter.FeedHolder) row(list, pos)).wrapperGroup.performClick();
    // Idling commits the transaction that adds the detail, so find can return it.
    shadowOf(Looper.getMainLooper()).idle();
    ContentDetailFragment detail = find(main, ContentDetailFragment.class);
    ContentDetailAdapter adapter = (ContentDetailAdapter) detail.binding.recyclerView.getAdapter();
    // The detail counts as loaded once its adapter's canLoadMore is true; comment rows are read
    // only after that.
    await(() -> adapter.canLoadMore);
    return adapter;
  }

  @Test
  public void detailShowsHeaderAndCommentsAndFollowsItsChannel() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    ContentDetailAdapter detail = openDetail(main, "c1");
    ContentDetailFragment screen = find(main, ContentDetailFragment.class);
    assertEquals("Paper Moon", screen.title);
    assertEquals(View.GONE, screen.binding.sensitiveAlert.rootView.getVisibility());
    // Row 1 is the first comment, and the stub data puts the pinned comment cm1 there.
    assertTrue(detail.commentItems.get(1).getString("comment").contains("\"cm1\""));
    assertTrue(detail.commentItems.size() > 2);
    ContentDetailAdapter.CommentViewHolder pinned = row(screen.binding.recyclerView, 1);
    assertEquals("Love the paper moon!", pinned.body.getText().toString());

    assertEquals(main.getString(R.string.follow), screen.binding.followChannelLabel.getText().toString());
    screen.binding.followChannelContainer.performClick();
    // The label flips as soon as the container is clicked, before the server replies.
    assertEquals(main.getString(R.string.unfollow), screen.binding.followChannelLabel.getText().toString());
    // Opened again, the detail reads the follow from the server's list.
    main.getSupportFragmentManager().popBackStackImmediate();
    openDetail(main, "c1");
    screen = find(main, ContentDetailFragment.class);
    assertEquals(main.getString(R.string.unfollow), screen.binding.followChannelLabel.getText().toString());
  }

  @Test
  public void latestEpisodeOpensInTheReaderWithItsEpisodeListAndIsSavedOnLeaving() throws Exception {
    // The config pins a host that can't be reached (nothing listens on 127.0.0.1:443).
    JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8")).getJSONObject("config");
    config.getJSONObject("security_config").put("pinning_w", new JSONObject().put("cert_url", "https://127.0.0.1/").put("cert_id", "w1")
        .put("subject", "CN=pinned").put("issuer", "").put("data", ""));
    // Set before openMain so the app fetches this config at launch.
    server.set("config", config);
    MainActivity main = openMain("u1", "sess-u1", null);
    openDetail(main, "c3");
    RecyclerView list = find(main, ContentDetailFragment.class).binding.recyclerView;
    ContentDetailAdapter.InfoViewHolder header = row(list, 0);
    // The header offers the latest episode, Episode 2, as the current item.
    assertEquals(main.getString(R.string.latest) + ": Episode 2", header.currentSubContent.getText().toString());
    header.currentSubContentContainer.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ContentItemDetailFragment reader = find(main, ContentItemDetailFragment.class);
    // The third-party alert must be accepted before the web view loads anything.
    reader.binding.thirdPartyAlert.continueButton.performClick();
    await(() -> shadowOf(reader.binding.webView).getLastLoadedUrl() != null);
    String url = shadowOf(reader.binding.webView).getLastLoadedUrl();
    // The episode page is served by the local stub server over plain http.
    assertTrue(url.startsWith("http://127.0.0.1"));
    // The page's messages: debugger3 runs the config's debugger3 script; a pin that can't be checked loads nothing.
    WebAppInterface page = (WebAppInterface) shadowOf(reader.binding.webView).getJavascriptInterface("ReactNativeWebView");
    page.postMessage("debugger3");
    shadowOf(Looper.getMainLooper()).idle();
    // The expected script ends with "; true;" appended after the config's debugger3 script.
    assertEquals("window.onDebugger && window.onDebugger('false');; true;", shadowOf(reader.binding.webView).getLastEvaluatedJavascript());
    // A json-prefixed message asks for a pin check; the check fails against a port with nothing
    // listening, and the result is posted to statistics as -1.
    page.postMessage("json{\"type\":\"pinning\",\"domain_pinning\":\"http://127.0.0.1:9/pinned\"}");
    await(() -> {
      try {
        return server.records("statistics").toString().contains("\"pinning_result\":-1");
      } catch (Exception e) {
        return false;
      }
    });
    shadowOf(Looper.getMainLooper()).idle();
    // After the failed pin the last loaded URL is still the episode page, so nothing new was
    // loaded.
    assertEquals(url, shadowOf(reader.binding.webView).getLastLoadedUrl());
    await(() -> reader.episodes != null);
    assertTrue(reader.binding.list.isShown());
    // The list runs oldest to newest: from the latest episode only "previous" goes on, to episode 1.
    assertTrue(!reader.binding.next.isEnabled() && reader.binding.previous.isEnabled());
    reader.binding.previous.performClick();
    await(() -> shadowOf(reader.binding.webView).getLastLoadedUrl().endsWith("c3e1.m3u8"));

    // Leaving the reader through refresh shows the save reminder sheet, whose yes button saves the
    // content.
    reader.binding.refresh.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    find(main, SubscriptionReminderSheet.class).binding.yes.performClick();
    await(() -> {
      try {
        return server.records("users").toString().contains("\"saved\":[\"c1\",\"c3\"]");
      } catch (Exception e) {
        return false;
      }
    });
    // The detail under the reader shows the content saved, and the toast names the content.
    ContentDetailFragment screen = find(main, ContentDetailFragment.class);
    await(() -> main.getString(R.string.saved).equals(screen.binding.bottomBar.followText.getText().toString()));
    // The toast text is followed plus the content id c3.
    assertEquals(main.getString(R.string.followed) + " c3", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aComicsChapterOpenedFromTheFullEpisodeListAsksToSaveAComicOnLeaving() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    openDetail(main, "c1");
    ((ContentDetailAdapter.InfoViewHolder) row(find(main, ContentDetailFragment.class).binding.recyclerView, 0)).allSubContentContainer.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = find(main, SubContentListFragment.class).binding.recyclerView;
    await(() -> list.getAdapter() != null);
    ((ContentSubContentListAdapter.SubContentHolder) row(list, 2)).root.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ContentItemDetailFragment reader = find(main, ContentItemDetailFragment.class);
    reader.binding.thirdPartyAlert.continueButton.performClick();
    reader.binding.refresh.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(main.getString(R.string.ask_to_save_comic), find(main, SubscriptionReminderSheet.class).binding.label.getText().toString());
  }

  @Test
  public void episodeListMarksTheHistorysItemAfterReopenedDetailsAndAColdStartWithNoCardForAnOnlyOpenedDetailAndOpensItInTheReaderWithNext() throws Exception {
    // The first process opens c1 and leaves it, then opens c3, so only c3 gets a history entry.
    MainActivity before = openMain("u1", "sess-u1", null);
    openDetail(before, "c1");
    before.getOnBackPressedDispatcher().onBackPressed();
    openDetail(before, "c3");
    // Dropping extras makes the next openMain reload history as on a fresh launch, not from
    // memory.
    app.extras = null; // a cold start: nothing read in this process
    MainActivity main = openMain("u1", "sess-u1", null);
    openDetail(main, "c3");
    ContentDetailAdapter.InfoViewHolder header = row(find(main, ContentDetailFragment.class).binding.recyclerView, 0);
    header.allSubContentContainer.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = find(main, SubContentListFragment.class).binding.recyclerView;
    await(() -> list.getAdapter() != null);
    // u1's history still holds Episode 1 as last watched (the current item's row is hidden).
    await(() -> List.of("Episode 1").equals(marked(main, list)));
    assertFalse(app.getExtras().has("c1")); // c1's detail was opened, no chapter read: the history names none
    // nor has the Discover history strip a card for it (J21).
    await(() -> find(main, HomeDiscoverFragment.class).binding.recyclerView.getAdapter() != null);
    HomeDiscoverAdapter rows = (HomeDiscoverAdapter) find(main, HomeDiscoverFragment.class).binding.recyclerView.getAdapter();
    // Waits for a non-empty history row (item_type 2) before collecting its card ids.
    await(() -> rows.items.stream().anyMatch(r -> r.optInt("item_type") == 2 && !((List<?>) r.opt("list")).isEmpty()));
    List<String> cards = new ArrayList<>();
    rows.items.stream().filter(r -> r.optInt("item_type") == 2).forEach(r ->
        ((List<?>) r.opt("list")).forEach(p -> cards.add(((SettingsProto.Page) p).getHeader().getId())));
    // Only c3 and c2 have cards, in that order; c1 was only opened, so it has none.
    assertEquals(List.of("c3", "c2"), cards);
    // Opened from the list, Episode 1 goes on to Episode 2.
    ((ContentSubContentListAdapter.SubContentHolder) row(list, 2)).root.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ContentItemDetailFragment reader = find(main, ContentItemDetailFragment.class);
    reader.binding.thirdPartyAlert.continueButton.performClick();
    await(() -> reader.episodes != null);
    assertTrue(reader.binding.next.isEnabled() && !reader.binding.previous.isEnabled());
  }

  /** Titles of the shown episode rows marked as last watched. */
  static List<String> marked(MainActivity main, RecyclerView list) {
    // Row 0 is skipped; a row counts only if its wrapper is visible and its title uses the primary
    // colour, so the hidden row of the current item never counts.
    List<String> out = new ArrayList<>();
    for (int pos = 1; pos < list.getAdapter().getItemCount(); pos++) {
      ContentSubContentListAdapter.SubContentHolder h = row(list, pos);
      if (h.wrapper.getVisibility() == View.VISIBLE && h.title.getCurrentTextColor() == main.getColor(R.color.fuhu_primary_color)) {
        out.add(h.title.getText().toString());
      }
    }
    return out;
  }

  /** Opens the comment input from the detail's comment bar, types text and sends. */
  static CommentInputFragment write(MainActivity main, String text) {
    find(main, ContentDetailFragment.class).binding.bottomBar.commentInput.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    CommentInputFragment input = find(main, CommentInputFragment.class);
    input.binding.input.setText(text);
    return input;
  }

  @Test
  public void postsATextCommentAndAnImageComment() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    ContentDetailAdapter detail = openDetail(main, "c1");
    // Counts are taken as before plus one and plus two, so other comments do not affect the
    // checks.
    int before = detail.commentItems.size();
    write(main, "Nice fold").binding.sendContainer.performClick();
    await(() -> detail.commentItems.size() == before + 1);
    assertEquals(main.getString(R.string.post_comment_success), ShadowToast.getTextOfLatestToast());
    // The newest comment sits at index 1 of commentItems.
    assertTrue(detail.commentItems.get(1).getString("comment").contains("Nice fold"));

    File png = new File(main.getCacheDir(), "pick.png");
    // A real 4x4 PNG is written to the cache so the upload has a readable file.
    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
    CommentInputFragment input = write(main, "With a picture");
    // The pick result is given to the handler directly, with no picker activity started.
    new ImagePickResultHandler(input).onActivityResult(
        new ActivityResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png))));
    input.binding.sendContainer.performClick();
    await(() -> detail.commentItems.size() == before + 2);
    // The stored comment refers to the uploaded file, so the image went through the upload path.
    assertTrue(detail.commentItems.get(1).getString("comment").contains("uploads"));
    // A text-only edit keeps the picture.
    editText(main, "Picture, edited");
    // optString is used because a row being replaced during the edit may lack the field for a
    // moment.
    await(() -> detail.commentItems.get(1).optString("comment").contains("edited"));
    assertTrue(detail.commentItems.get(1).getString("comment").contains("uploads"));
  }

  /** Edits the text of the newest comment (row 1, the user's own) through its options sheet and sends it. */
  static void editText(MainActivity main, String text) {
    // Row 1 must be the user's own comment for the sheet to offer edit.
    options(main, find(main, ContentDetailFragment.class).binding.recyclerView, 1).binding.edit.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    CommentInputFragment input = find(main, CommentInputFragment.class);
    input.binding.input.setText(text);
    input.binding.sendContainer.performClick();
  }

  @Test
  public void likesACommentAndSavesTheContent() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    ContentDetailAdapter detail = openDetail(main, "c1");
    ContentDetailFragment screen = find(main, ContentDetailFragment.class);
    // The comment's id is read from its stored JSON so the server records can be searched for it.
    String id = new org.json.JSONObject(detail.commentItems.get(1).getString("comment")).getString("id");
    ContentDetailAdapter.CommentViewHolder comment = row(screen.binding.recyclerView, 1);
    comment.like.performClick();
    // Polls the server's comments until this comment's likes include u1.
    await(() -> {
      try {
        return liked(server.records("comments"), id);
      } catch (Exception e) {
        return false;
      }
    });
    screen.binding.bottomBar.followContainer.performClick();
    await(() -> main.getString(R.string.saved).equals(screen.binding.bottomBar.followText.getText().toString()));
    // Saving is checked both in the bottom bar label and in the server's user record.
    assertTrue(server.records("users").toString().contains("\"saved\":[\"c1\"]"));
  }

  /** Long-presses the comment row at pos and gives the options sheet it opens. */
  static CommentOptionsBottomSheet options(MainActivity main, RecyclerView list, int pos) {
    ((ContentDetailAdapter.CommentViewHolder) row(list, pos)).root.performLongClick();
    shadowOf(Looper.getMainLooper()).idle();
    return find(main, CommentOptionsBottomSheet.class);
  }

  @Test
  public void channelOwnerPinsAndDeletesACommentFromTheDetail() throws Exception {
    MainActivity main = openMain("u2", "sess-u2", null);
    ContentDetailAdapter detail = openDetail(main, "c3");
    RecyclerView list = find(main, ContentDetailFragment.class).binding.recyclerView;
    options(main, list, 1).binding.pin.performClick();
    await(() -> ((ContentDetailAdapter.CommentViewHolder) row(list, 1)).pin.getVisibility() == View.VISIBLE);
    options(main, list, 1).binding.delete.performClick();
    // After the delete one comment entry is left, and the success toast shows.
    await(() -> detail.commentItems.size() == 1);
    assertEquals(main.getString(R.string.delete_comment_success), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void picksAStickerForAComment() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    // Stickers are stored in the encrypted prefs after launch; the input needs them before its
    // list can be used.
    await(() -> app.getEncryptedPrefs("fhsp").contains("sticker"));
    ContentDetailAdapter detail = openDetail(main, "c1");
    int before = detail.commentItems.size();
    CommentInputFragment input = write(main, "");
    // With empty text and no picture, neither the banned-text notice nor the preview is shown.
    assertTrue(!input.binding.bannedText.isShown() && !input.binding.uploadedImageContainer.isShown());
    // Tapping the first sticker shows it in the preview; sending stores its id st1 in the comment.
    row(input.binding.stickerListRecyclerView, 0).itemView.performClick();
    assertTrue(input.binding.uploadedImageContainer.isShown());
    input.binding.sendContainer.performClick();
    await(() -> detail.commentItems.size() == before + 1);
    assertTrue(detail.commentItems.get(1).getString("comment").contains("\"st1\""));
    // A text-only edit keeps the sticker.
    editText(main, "Sticker, edited");
    await(() -> detail.commentItems.get(1).optString("comment").contains("edited"));
    assertTrue(detail.commentItems.get(1).getString("comment").contains("\"st1\""));
  }

  @Test
  public void removingEveryStickerPackInTheStoreLeavesTheCommentInputWorking() throws Exception {
    // A controller is kept so the activity can be paused, stopped and restarted around the sticker
    // store.
    ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, launch("u1", "sess-u1", null)).setup();
    MainActivity main = screen.get();
    // Both the config and the stored stickers must be there before the input is opened.
    await(() -> app.config != null && app.getEncryptedPrefs("fhsp").contains("sticker"));
    openDetail(main, "c1");
    write(main, "").binding.addStickerPack.performClick();
    // Stopping the activity stands for leaving it, since the store is started as a separate
    // activity.
    screen.pause().stop();
    // The store is built from the intent that the add-pack button started.
    StickerPackStoreActivity store = Robolectric.buildActivity(StickerPackStoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    RecyclerView packs = store.findViewById(R.id.sticker_pack_store_list);
    await(() -> packs.getAdapter().getItemCount() == 4);
    for (int pos = 0; pos < 4; pos++) {
      StickerPackStoreAdapter.StickerPackViewHolder pack = row(packs, pos);
      // Only packs whose button reads delete are installed, and only those are removed.
      if (pack.buttonText.getText().toString().equals(main.getString(R.string.delete))) {
        pack.buttonContainer.performClick();
      }
    }
    store.findViewById(R.id.sticker_pack_store_close).performClick();
    // Back on the comment input with no pack left, and again once it is opened anew.
    screen.restart().resume();
    find(main, CommentInputFragment.class).getDialog().onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    // With every pack removed, the newly opened input shows an empty pack list.
    assertEquals(0, write(main, "").binding.stickerPackRecyclerView.getAdapter().getItemCount());
  }

  /**
   * The first comment whose id matches decides the result; without a likes array String.valueOf
   * gives "null", which contains no "u1", so the result is false.
   */
  static boolean liked(org.json.JSONArray comments, String id) {
    for (int i = 0; i < comments.length(); i++) {
      org.json.JSONObject c = comments.optJSONObject(i);
      if (id.equals(c.optString("id"))) return String.valueOf(c.optJSONArray("likes")).contains("\"u1\"");
    }
    return false;
  }
}
