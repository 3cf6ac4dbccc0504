package app.content.adapter;

import android.view.View;

import app.proto.SettingsProto.RelationAction;

public final class FollowToggleListener implements View.OnClickListener {
    public final ChannelLikePresenter presenter;

    public FollowToggleListener(ChannelLikePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing until the presenter has a creator. Otherwise it sends the opposite of the
        // current following state.
        if (presenter.creator != null) {
            if (presenter.following) presenter.updateFollow(presenter.creator, RelationAction.UNFOLLOW);
            else presenter.updateFollow(presenter.creator, RelationAction.FOLLOW);
        }
    }
}
