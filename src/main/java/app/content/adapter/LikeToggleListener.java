/*
 * Toggles one channel post's like in SharedPreferences by adding the item id to, or removing it
 * from, the "like_set" string set. A new like is also reported through AppHelper.logLikeContent
 * with the header's category, and the row at the captured position is redrawn.
 */
package app.content.adapter;

import android.content.SharedPreferences;
import android.view.View;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import app.proto.SettingsProto.Page;
import app.util.AppHelper;

public final class LikeToggleListener implements View.OnClickListener {
    public final ChannelPostAdapter adapter;
    public final Set likeSet;
    public final String itemId;
    public final Page item;
    public final SharedPreferences preferences;
    public final int position;

    public LikeToggleListener(ChannelPostAdapter adapter, Set likeSet, String itemId, Page item, SharedPreferences preferences, int position) {
        this.adapter = adapter;
        this.likeSet = likeSet;
        this.itemId = itemId;
        this.item = item;
        this.preferences = preferences;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ChannelPostAdapter adapter = this.adapter;
        // Read at the click: the set captured at bind misses likes made on other rows since.
        Set likeSet = new HashSet<>(this.preferences.getStringSet("like_set", new HashSet<>()));
        String itemId = this.itemId;
        Page item = this.item;
        SharedPreferences preferences = this.preferences;
        int position = this.position;
        Objects.requireNonNull(adapter);
        // Unliking only removes the id; only a new like is logged.
        if (likeSet.contains(itemId)) {
            likeSet.remove(itemId);
        } else {
            likeSet.add(itemId);
            AppHelper.logLikeContent(adapter.activity, itemId, item.getHeader().getCategory());
        }

        // commit writes synchronously, so the rebind of this row reads the new set. The value
        // written is the new HashSet built at the click, not the set getStringSet returned.
        preferences.edit().putStringSet("like_set", likeSet).commit();
        adapter.notifyItemChanged(position);
    }
}
