/*
 * Holds a FrameLayout root and its RecyclerView, rcListItem; the ProgressBar given to the
 * constructor is not kept in a field.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ProgressListBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcListItem;

  public ProgressListBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rcListItem) {
    this.rootView = rootView;
    this.rcListItem = rcListItem;
  }

}
