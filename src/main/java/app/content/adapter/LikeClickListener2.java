/*
 * Toggles a like for one post in the like_set string set stored in SharedPreferences, then redraws
 * that post's row. Adding a like also reports it through AppHelper.sendLike, while removing one
 * only updates the stored set.
 */
package app.content.adapter;

import android.content.SharedPreferences;
import android.view.View;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import app.proto.SettingsProto.Page;
import app.util.AppHelper;

public final class LikeClickListener2 implements View.OnClickListener {
  public final HomeUserPostAdapter adapter;

  public final Set likeSet;

  public final String contentId;

  public final Page content;

  public final SharedPreferences prefs;

  public final int position;

  @Override
  public final void onClick(View view) {
    HomeUserPostAdapter adapter = this.adapter;
    // Read at the click: the set captured at bind misses likes made on other rows since.
    Set likeSet = new HashSet<>(this.prefs.getStringSet("like_set", new HashSet<>()));
    String contentId = this.contentId;
    Page content = this.content;
    SharedPreferences prefs = this.prefs;
    int position = this.position;
    Objects.requireNonNull(adapter);
    // If the id is present it is removed locally; if absent it is added and reported with the
    // post's title.
    if (likeSet.contains(contentId)) {
      likeSet.remove(contentId);
    } else {
      likeSet.add(contentId);
      AppHelper.sendLike(adapter.activity, contentId, content.getHeader().getTitle());
    }
    // commit writes synchronously on the click thread; because likeSet is a fresh copy, the set
    // returned by preferences is never changed in place.
    prefs.edit().putStringSet("like_set", likeSet).commit();
    // Only the row at the position captured at bind is redrawn, so that position must still hold
    // this post.
    adapter.notifyItemChanged(position);
  }

  public LikeClickListener2(HomeUserPostAdapter adapter, Set likeSet, String contentId, Page content, SharedPreferences prefs, int position) {
    this.adapter = adapter;
    this.likeSet = likeSet;
    this.contentId = contentId;
    this.content = content;
    this.prefs = prefs;
    this.position = position;
  }
}
