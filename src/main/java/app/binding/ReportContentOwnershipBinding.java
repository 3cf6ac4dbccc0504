/*
 * Collects the ownership report form's views: inflate builds fragment_report_content_ownership and
 * passes it to bind, which looks up ten children in a fixed order and builds the binding only when
 * all are found. The first absent id stops the lookup and becomes a NullPointerException naming
 * that resource, so a layout missing several views reports only the earliest in this order. The
 * result is immutable: callers reach the inputs, the image list and the success, error and loading
 * panels through its final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.jalvovan.R;

/**
 * Final view references for fragment_report_content_ownership. The submit button and its progress
 * are also reachable as buttonSubmit and progressSubmit (the same views).
 */
public final class ReportContentOwnershipBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText contactInput;

  @NonNull
  public final EditText detailInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View submitButton;

  @NonNull
  public final View submitProgress;

  @NonNull
  public final View layoutSuccess;

  @NonNull
  public final View layoutError;

  @NonNull
  public final TextView textError;

  @NonNull
  public final View progressLoading;

  @NonNull
  public final View buttonSubmit;

  @NonNull
  public final View progressSubmit;

  public ReportContentOwnershipBinding(@NonNull FrameLayout rootView, @NonNull EditText nameInput, @NonNull EditText contactInput, @NonNull EditText detailInput, @NonNull RecyclerView recyclerView, @NonNull View submitButton, @NonNull View submitProgress, @NonNull View layoutSuccess, @NonNull View layoutError, @NonNull TextView textError, @NonNull View progressLoading, @NonNull View buttonSubmit, @NonNull View progressSubmit) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.contactInput = contactInput;
    this.detailInput = detailInput;
    this.recyclerView = recyclerView;
    this.submitButton = submitButton;
    this.submitProgress = submitProgress;
    this.layoutSuccess = layoutSuccess;
    this.layoutError = layoutError;
    this.textError = textError;
    this.progressLoading = progressLoading;
    this.buttonSubmit = buttonSubmit;
    this.progressSubmit = progressSubmit;
  }

  @NonNull
  public static ReportContentOwnershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the call returns the layout root itself; when attachToParent
    // is true the root is added afterwards, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_content_ownership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportContentOwnershipBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names the first one missing.
    int id;
    missingId: {
      id = R.id.name_input;
      EditText nameInput = rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.contact_input;
      EditText contactInput = rootView.findViewById(id);
      if (contactInput == null) {
        break missingId;
      }

      id = R.id.detail_input;
      EditText detailInput = rootView.findViewById(id);
      if (detailInput == null) {
        break missingId;
      }

      // findViewById searches only this root's subtree, so an id shared with other layouts, such
      // as recycler_view, resolves to this form's list.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      View submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_progress;
      View submitProgress = rootView.findViewById(id);
      if (submitProgress == null) {
        break missingId;
      }

      id = R.id.layout_success;
      View layoutSuccess = rootView.findViewById(id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = R.id.layout_error;
      View layoutError = rootView.findViewById(id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = rootView.findViewById(id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      View progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout root to be a
      // FrameLayout and throws ClassCastException otherwise.
      return new ReportContentOwnershipBinding((FrameLayout) rootView, nameInput, contactInput, detailInput, recyclerView, submitButton, submitProgress, layoutSuccess, layoutError, textError, progressLoading, submitButton, submitProgress);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
