package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.main.FollowContentTask;
import i.a.task.AsyncTaskRunner;
import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;

/**
 * "Yes" on the ask-to-save sheet shown when leaving the reader: saves (follows) the content, then
 * leaves the reader like "no" does (CloseDialogClickListener2).
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final SubscriptionReminderSheet dialog;

    public SubmitClickListener(SubscriptionReminderSheet dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SubscriptionReminderSheet dialog = this.dialog;
        Fragment fragment = dialog.getTargetFragment();
        if (fragment instanceof ContentItemDetailFragment) {
            ContentItemDetailFragment target = (ContentItemDetailFragment) fragment;
            MainActivity activity = (MainActivity) target.getActivity();
            new AsyncTaskRunner<>(new FollowContentTask((MainApplication) activity.getApplication(),
                    target.getArguments().getString("contentId"), target.currentEpisode, activity)).execute();
            activity.getSupportFragmentManager().popBackStack();
        }
        dialog.dismiss();
    }
}
