/*
 * Each click hands the content's header id and the row's position to a HistoryDeleteTask, which
 * AsyncTaskRunner runs as a background job.
 */
package app.content.adapter;

import android.view.View;

import app.proto.SettingsProto.Page;
import i.a.task.AsyncTaskRunner;

/**
 * Delete button of a history row: removes the content from the watch history.
 */
public final class TranslationLoadClickListener implements View.OnClickListener {
    public final UserHistoryAdapter adapter;
    public final Page item;
    /**
     * This is the row index at bind time, passed to the task together with the id.
     */
    public final int position;

    public TranslationLoadClickListener(UserHistoryAdapter adapter, Page item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        new AsyncTaskRunner<>(new HistoryDeleteTask(adapter, item.getHeader().getId(), position)).execute();
    }
}
