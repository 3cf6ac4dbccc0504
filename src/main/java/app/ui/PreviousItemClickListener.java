/*
 * Click handler that moves back to the nearest earlier episode that is enabled and not active. It
 * does nothing when the list is null or empty, or when no such episode exists.
 */
package app.ui;

import java.util.List;

import app.proto.SettingsProto;

public final class PreviousItemClickListener implements android.view.View.OnClickListener {
    public final ContentItemDetailFragment fragment;

    @Override
    public final void onClick(android.view.View view) {
        ContentItemDetailFragment this0 = this.fragment;
        List<SettingsProto.Section2> list = this0.episodes;
        if (list != null && list.size() > 0) {
            // The scan starts one before the current index and moves down; a current index of 0 or
            // less skips the loop entirely.
            for (int i = this0.indexOfCurrentEpisode() - 1; i >= 0; i--) {
                SettingsProto.Section2 episode = this0.episodes.get(i);
                if (!episode.getActive() && episode.getEnabled()) {
                    this0.loadContent(episode);
                    return;
                }
            }
        }
    }

    public PreviousItemClickListener(ContentItemDetailFragment fragment2) {
        this.fragment = fragment2;
    }
}
