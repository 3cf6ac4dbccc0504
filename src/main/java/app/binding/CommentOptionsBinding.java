/*
 * Binds the comment options sheet, six TextView action rows under a LinearLayout root. inflate
 * builds the sheet layout and passes its root to bind, which finds the six rows by id in a fixed
 * order. It either returns a binding holding all of them or throws a NullPointerException naming
 * the first missing id. Pin and unpin are distinct views, so choosing which one to show is left to
 * the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.jalvovan.R;

/**
 * Views of fragment_comment_options_bottom_sheet: one row per comment action.
 */
public final class CommentOptionsBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView pin;

  @NonNull
  public final TextView unpin;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView block;

  @NonNull
  public final TextView close;

  public CommentOptionsBinding(@NonNull LinearLayout root, @NonNull TextView edit,
      @NonNull TextView pin, @NonNull TextView unpin, @NonNull TextView delete,
      @NonNull TextView block, @NonNull TextView close) {
    this.root = root;
    this.edit = edit;
    this.pin = pin;
    this.unpin = unpin;
    this.delete = delete;
    this.block = block;
    this.close = close;
  }

  @NonNull
  public static CommentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comment_options_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentOptionsBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Every lookup reassigns id before calling findViewById, so on a break id names that view. For
    // example, if comment_option_pin is absent, edit has already been found, id holds
    // comment_option_pin, and the message ends in a resource name of the form
    // package:id/comment_option_pin.
    missingId: {
      id = R.id.comment_option_edit;
      TextView edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.comment_option_pin;
      TextView pin = rootView.findViewById(id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.comment_option_unpin;
      TextView unpin = rootView.findViewById(id);
      if (unpin == null) {
        break missingId;
      }

      id = R.id.comment_option_delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.comment_option_block;
      TextView block = rootView.findViewById(id);
      if (block == null) {
        break missingId;
      }

      id = R.id.comment_option_close;
      TextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // The cast is unchecked, so the sheet's top view must be a LinearLayout.
      return new CommentOptionsBinding((LinearLayout) rootView, edit, pin, unpin, delete, block,
          close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
