package app.ui;

import android.view.View;

import i.a.task.AsyncTaskRunner;

/**
 * The post button of CreatePostFragment: sends the typed text as a new user post (CreatePostTask).
 */
public final class CreatePostSubmitClickListener implements View.OnClickListener {
    public final CreatePostFragment fragment;

    public CreatePostSubmitClickListener(CreatePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CreatePostFragment fragment = this.fragment;
        String text = fragment.binding.editText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        new AsyncTaskRunner<>(new CreatePostTask(fragment, text, "text")).execute();
    }
}
