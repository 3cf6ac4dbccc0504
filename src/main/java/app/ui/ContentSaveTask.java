package app.ui;

import app.main.FollowContentTask;
import app.main.proto.api.FollowResponse;
import app.proto.SettingsProto;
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
        String itemId = fragment.getArguments().getString("itemId");
        // The saved entry that FollowContentTask adds to the profile: id, title and kind of the shown
        // content.
        SettingsProto.Section2.Builder saved = SettingsProto.Section2.newBuilder().setId(itemId).setTitle(fragment.title);
        if (fragment.itemType != null) {
            saved.setKind(fragment.itemType);
        }
        this.task = new FollowContentTask((MainApplication) activity.getApplication(), itemId, saved.build(), activity);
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
