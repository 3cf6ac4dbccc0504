package app.ui;

import app.main.FollowContentTask;
import app.main.proto.api.FollowResponse;
import i.a.task.BackgroundJob;
import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;

/**
 * Saves (follows) the content shown in ContentDetailFragment through FollowContentTask and marks
 * the save button as saved when the server accepts it.
 */
public class ContentSaveTask implements BackgroundJob {
    public final ContentDetailFragment fragment;
    public final FollowContentTask task;

    public ContentSaveTask(ContentDetailFragment fragment, MainActivity activity) {
        this.fragment = fragment;
        this.task = new FollowContentTask((MainApplication) activity.getApplication(),
                fragment.getArguments().getString("itemId"), fragment.content, activity);
    }

    @Override
    public Object load() {
        return task.load();
    }

    @Override
    public void deliver(Object result) {
        task.deliver(result);
        if (result instanceof FollowResponse && ((FollowResponse) result).getStatus().ordinal() == 0) {
            fragment.onFollowChanged(fragment.getArguments().getString("itemId"), true);
        }
    }
}
