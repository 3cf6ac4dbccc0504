/*
 * Advances to the next playable episode. Starting right after the current index, it scans forward
 * and loads the first episode that is enabled and not active. It does nothing when the list is
 * null or empty, or when no later episode qualifies.
 */
package app.ui;

import android.view.View;

import java.util.List;

import app.proto.SettingsProto;

public final class NextItemClickListener implements View.OnClickListener {
    public final ContentItemDetailFragment player;

    public NextItemClickListener(ContentItemDetailFragment player) {
        this.player = player;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContentItemDetailFragment player = this.player;
        List<SettingsProto.Section2> activity = player.episodes;
        if (activity != null && activity.size() > 0) {
            int indexOfCurrentEpisode = player.indexOfCurrentEpisode();
            // The scan stops at the last index. For example, with 5 episodes and current index 1
            // it checks 2, 3 and 4; if the current index comes back as -1, the scan starts at 0.
            while (indexOfCurrentEpisode < player.episodes.size() - 1) {
                SettingsProto.Section2 activity2 = player.episodes.get(indexOfCurrentEpisode + 1);
                if (!activity2.getActive() && activity2.getEnabled()) {
                    player.loadContent(activity2);
                    return;
                }
                indexOfCurrentEpisode++;
            }
        }
    }
}
