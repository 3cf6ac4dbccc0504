/*
 * Looks up the back button, the replies list and the input container of the comment detail layout
 * and keeps them with its root LinearLayout. bind checks the three ids in that order and stops at
 * the first that is missing, so the error names the earliest absent view even when several are
 * missing. inflate builds the layout and routes through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import net.jalvovan.R;

/**
 * Views of fragment_comment_detail: a comment with its replies and the reply input trigger.
 */
public final class CommentDetailBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView listReplies;

  @NonNull
  public final FrameLayout inputContainer;

  public CommentDetailBinding(@NonNull LinearLayout root, @NonNull ImageView back,
      @NonNull RecyclerView listReplies, @NonNull FrameLayout inputContainer) {
    this.root = root;
    this.back = back;
    this.listReplies = listReplies;
    this.inputContainer = inputContainer;
  }

  @NonNull
  public static CommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The labeled block stands in for a goto: each break jumps past the return to the shared error
    // path below, with id still set to the view that was not found.
    missingId: {
      id = R.id.comment_detail_back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.comment_detail_list_replies;
      RecyclerView listReplies = rootView.findViewById(id);
      if (listReplies == null) {
        break missingId;
      }

      id = R.id.comment_detail_input;
      FrameLayout inputContainer = rootView.findViewById(id);
      if (inputContainer == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a LinearLayout throws
      // ClassCastException here.
      return new CommentDetailBinding((LinearLayout) rootView, back, listReplies, inputContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
