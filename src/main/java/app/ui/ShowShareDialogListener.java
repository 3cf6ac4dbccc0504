/*
 * Click handler on the comment options sheet. When the sheet's target fragment is a
 * ContentDetailFragment, it builds a PinCommentTask for the sheet's comment JSON, with false as
 * its second argument, and runs it through AsyncTaskRunner. The sheet is dismissed on every click,
 * whether or not a task started.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import i.a.task.AsyncTaskRunner;

public final /* synthetic */ class ShowShareDialogListener implements View.OnClickListener {
    public final /* synthetic */ CommentOptionsBottomSheet f$0;
    public final /* synthetic */ JSONObject f$1;

    public /* synthetic */ ShowShareDialogListener(CommentOptionsBottomSheet commentOptionsBottomSheet, JSONObject jSONObject) {
        this.f$0 = commentOptionsBottomSheet;
        this.f$1 = jSONObject;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CommentOptionsBottomSheet commentOptionsBottomSheet = this.f$0;
        JSONObject jSONObject = this.f$1;
        // getTargetFragment returns the fragment registered with setTargetFragment; null or any
        // other type skips the task.
        Fragment targetFragment = commentOptionsBottomSheet.getTargetFragment();
        if (targetFragment instanceof ContentDetailFragment) {
            ContentDetailFragment contentDetailFragment = (ContentDetailFragment) targetFragment;
            contentDetailFragment.getActivity();
            PinCommentTask task = new PinCommentTask(contentDetailFragment, false, jSONObject, commentOptionsBottomSheet);
            new AsyncTaskRunner<>(task).execute();
        }
        // Dismissal comes after the task is started, so the task already holds the sheet reference
        // it was given.
        commentOptionsBottomSheet.dismiss();
    }
}
