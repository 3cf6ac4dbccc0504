package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import net.jalvovan.R;

/**
 * Opens a new post editor over the main content container from the channel screen.
 */
public final class CreatePostClickListener implements View.OnClickListener {
  public final ChannelFragment fragment;

  @Override
  public final void onClick(View view) {
    ChannelFragment this$0 = this.fragment;
    // A listener built without a fragment fails here with NullPointerException.
    Objects.requireNonNull(this$0);
    // Each click builds a new editor, so no text or image carries over from an earlier one.
    CreatePostFragment fragment = CreatePostFragment.newInstance();
    FragmentManager fm = this$0.activity.getSupportFragmentManager();
    FragmentTransaction tx = fm.beginTransaction();
    tx.add(R.id.fragment_main_content_container, fragment);
    tx.addToBackStack("create_post");
    tx.commit();
  }

  public CreatePostClickListener(ChannelFragment fragment) {
    this.fragment = fragment;
  }
}
