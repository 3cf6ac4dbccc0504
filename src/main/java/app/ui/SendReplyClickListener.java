/*
 * Handles a click on the comment options sheet by running a background task chosen by the sheet's
 * target fragment. BlockUserTask3 runs for a content detail screen and BlockUserTask2 for a
 * comment detail screen. Any other target does nothing.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;
import i.a.task.AsyncTaskRunner;

public final class SendReplyClickListener implements View.OnClickListener {

    public final CommentOptionsBottomSheet fragment;

    public SendReplyClickListener(CommentOptionsBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CommentOptionsBottomSheet fragment = this.fragment;
        Fragment parentFragment = fragment.getTargetFragment();
        if (parentFragment instanceof ContentDetailFragment) {
            ContentDetailFragment parent = (ContentDetailFragment) parentFragment;
            parent.getActivity();
            BlockUserTask3 task = new BlockUserTask3(parent, fragment);
            new AsyncTaskRunner<>(task).execute();
        } else if (parentFragment instanceof CommentDetailFragment) {
            CommentDetailFragment parent = (CommentDetailFragment) parentFragment;
            // The parent's activity is captured when the click happens and passed to
            // BlockUserTask2 together with the parent and the sheet.
            FragmentActivity activity = parent.getActivity();
            parent.getActivity();
            BlockUserTask2 task = new BlockUserTask2(parent, fragment, activity);
            new AsyncTaskRunner<>(task).execute();
        }
    }

}
