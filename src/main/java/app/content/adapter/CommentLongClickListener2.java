/*
 * Long-pressing a comment opens the comment options bottom sheet for that comment and stores the
 * comment in the extras of the adapter's fragment.
 */
package app.content.adapter;

import android.view.View;

import java.util.Objects;

import org.json.JSONObject;

import app.ui.CommentOptionsBottomSheet;
import app.util.AppHelper;

public final class CommentLongClickListener2 implements View.OnLongClickListener {
  public final ContentDetailAdapter fragment;

  public final JSONObject comment;

  @Override
  public final boolean onLongClick(View view) {
    ContentDetailAdapter fragment = this.fragment;
    JSONObject comment = this.comment;
    Objects.requireNonNull(fragment);
    // The sheet is created with mode 3 and the comment, then targets the adapter's fragment with
    // request code 1209; any failure is logged.
    try {
      CommentOptionsBottomSheet sheet = CommentOptionsBottomSheet.newInstance(3, comment);
      sheet.show(fragment.activity.getSupportFragmentManager(), "commentOption");
      sheet.setTargetFragment(fragment.fragment, 1209);
      fragment.fragment.extras = comment;
    } catch (Exception e) {
      AppHelper.logException("ContentDetailAdapter", e);
    }
    // Returning true consumes the long press, whether or not the sheet opened.
    return true;
  }

  public CommentLongClickListener2(ContentDetailAdapter fragment, JSONObject comment) {
    this.fragment = fragment;
    this.comment = comment;
  }
}
