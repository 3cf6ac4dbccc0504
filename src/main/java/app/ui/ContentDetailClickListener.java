/*
 * Handles the save or unsave button on a content detail screen. When the fragment's loaded content
 * is a ReplyProto.Document, a followed document opens an unsave confirmation dialog, and an
 * unfollowed one starts a ContentSaveTask through AsyncTaskRunner. Any other non-null content only
 * shows a loading toast. Null content does nothing.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.Serializable;

import app.proto.ReplyProto;
import i.a.task.AsyncTaskRunner;
import net.jalvovan.MainActivity;
import net.jalvovan.R;

public final class ContentDetailClickListener implements View.OnClickListener {
  public final ContentDetailFragment fragment;

  @Override
  public final void onClick(View view) {
    ContentDetailFragment this$0 = this.fragment;
    Serializable item = this$0.content;
    if (item != null) {
      if (item instanceof ReplyProto.Document) {
        ReplyProto.Document document = (ReplyProto.Document) item;
        // The fragment's followed flag decides the branch: true asks before unsaving, false saves
        // at once without asking.
        if (this$0.followed) {
          Bundle args = new Bundle();
          args.putSerializable("item", document);
          UnsaveDialogFragment fragment = new UnsaveDialogFragment();
          fragment.setArguments(args);
          fragment.show(this$0.getActivity().getSupportFragmentManager(), "unfollowContent");
          // Request code 1209 is what the dialog reports back to this fragment, so the fragment
          // can tell this result apart from others.
          fragment.setTargetFragment(this$0, 1209);
        } else {
          MainActivity activity = (MainActivity) this$0.getActivity();
          this$0.getActivity();
          ContentSaveTask task = new ContentSaveTask(this$0, activity);
          new AsyncTaskRunner<>(task).execute();
        }
      } else {
        // Content that is not yet a Document is treated as still loading. Duration 0 is
        // Toast.LENGTH_SHORT.
        Toast
            .makeText(this$0.getContext(), this$0.getString(R.string.content_detail_loading), 0)
            .show();
      }
    }
  }

  public ContentDetailClickListener(ContentDetailFragment fragment) {
    this.fragment = fragment;
  }
}
