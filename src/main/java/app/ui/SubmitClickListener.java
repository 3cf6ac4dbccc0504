package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Objects;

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
            String contentId = target.getArguments().getString("contentId");
            // Saved as the save button of the content's detail under the reader does, else with the reader's current episode.
            ContentDetailFragment detail = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ContentDetailFragment && Objects.equals(contentId, f.getArguments().getString("itemId"))) {
                    detail = (ContentDetailFragment) f;
                }
            }
            new AsyncTaskRunner<>(detail != null ? new ContentSaveTask(detail, activity) : new FollowContentTask(
                    (MainApplication) activity.getApplication(), contentId, target.currentEpisode, activity)).execute();
            activity.getSupportFragmentManager().popBackStack();
        }
        dialog.dismiss();
    }
}
