/*
 * Starts a BoycottTask for the owner of the clicked feed item. It reads the owner's id and name
 * from the item's header and hands them, with the bottom sheet and its MainActivity, to the task.
 * AsyncTaskRunner then runs the task, so the sheet and activity can show the result and update the
 * home feed.
 */
package app.ui;

import android.view.View;

import java.util.Objects;

import app.proto.ReplyProto;
import i.a.task.AsyncTaskRunner;
import net.jalvovan.MainActivity;

public final class BlockClickListener implements View.OnClickListener {
    public final NewsFeedBottomSheet sheet;
    public final ReplyProto.Content item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NewsFeedBottomSheet bottomSheet = this.sheet;
        ReplyProto.Content content = this.item;
        Objects.requireNonNull(bottomSheet);
        // The id goes into the request and is later used to remove that user's content from home;
        // the name appears only in the success toast.
        String userId = content.getContent().getHeader().getOwner().getId();
        String userName = content.getContent().getHeader().getOwner().getName();
        // The cast requires the sheet to be hosted by MainActivity; any other host throws
        // ClassCastException before the task starts.
        MainActivity activity = (MainActivity) bottomSheet.getActivity();
        bottomSheet.getActivity();
        BoycottTask task = new BoycottTask(
                bottomSheet,
                userId,
                userName,
                activity
        );
        new AsyncTaskRunner<>(task).execute();
    }

    public BlockClickListener(NewsFeedBottomSheet sheet, ReplyProto.Content item) {
        this.sheet = sheet;
        this.item = item;
    }
}
