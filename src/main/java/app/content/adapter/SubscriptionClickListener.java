package app.content.adapter;

import android.view.View;

import i.a.task.AsyncTaskRunner;

/**
 * "Load more replies" under the parent comment: shows the spinner in place of the text and
 * loads the next page of replies.
 */
public final class SubscriptionClickListener implements View.OnClickListener {
    public final CommentReplyAdapter adapter;
    public final CommentReplyAdapter.ReplyHolder holder;

    public SubscriptionClickListener(CommentReplyAdapter adapter, CommentReplyAdapter.ReplyHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (!adapter.loading) {
            adapter.loading = true;
            holder.replyMoreText.setVisibility(View.GONE);
            holder.replyMoreLoading.setVisibility(View.VISIBLE);
            new AsyncTaskRunner<>(new CommentDetailLoader(adapter)).execute();
        }
    }
}
