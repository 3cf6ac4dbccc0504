/*
 * Toggles following of the channel shown in ContentDetailAdapter. It sends UNFOLLOW when
 * isFavourite is set and FOLLOW otherwise, and it ignores clicks while the channel is still null.
 */
package app.content.adapter;

import android.view.View;

import app.proto.SettingsProto.RelationAction;

public final class FollowToggleListener implements View.OnClickListener {
    public final ContentDetailAdapter presenter;

    public FollowToggleListener(ContentDetailAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        if (presenter.channel != null) {
            if (presenter.isFavourite) presenter.toggleFollow(presenter.channel, RelationAction.UNFOLLOW);
            else presenter.toggleFollow(presenter.channel, RelationAction.FOLLOW);
        }
    }
}
