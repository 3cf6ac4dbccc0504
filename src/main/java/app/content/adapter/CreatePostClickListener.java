package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.jalvovan.R;

import app.ui.CreatePostFragment;

/**
 * Opens the create-post screen when its view is tapped.
 */
public final class CreatePostClickListener implements View.OnClickListener {
    // data
    public final ContentAdapterPresenter adapter;

    public CreatePostClickListener(ContentAdapterPresenter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        openCreatePost(adapter);
    }

    private static void openCreatePost(ContentAdapterPresenter adapter) {
        // A new fragment is created on every click. The transaction uses the presenter's activity
        // under the name "create_post".
        CreatePostFragment fragment = CreatePostFragment.newInstance();

        FragmentManager fm = adapter.activity.getSupportFragmentManager();
        FragmentTransaction fc = fm.beginTransaction();
        fc.add(R.id.fragment_main_content_container, fragment);
        fc.addToBackStack("create_post");
        fc.commit();
    }
}
