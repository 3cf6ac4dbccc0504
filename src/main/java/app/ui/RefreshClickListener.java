package app.ui;

import android.view.View;

/**
 * Click listener whose only action is to ask the content item detail screen to show its
 * subscription reminder.
 */
public final class RefreshClickListener implements View.OnClickListener {

    public final ContentItemDetailFragment fragment;

    public RefreshClickListener(ContentItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showSubscriptionReminder();
    }

}
