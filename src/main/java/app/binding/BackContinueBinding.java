/*
 * Holds the back and continue frame containers of a LinearLayout-rooted bar. bind finds both
 * children by id under the given root and either returns the holder or throws a
 * NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import net.jalvovan.R;

public final class BackContinueBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final FrameLayout continue_;

  public BackContinueBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout back,
      @NonNull FrameLayout continue_) {
    this.rootView = rootView;
    this.back = back;
    this.continue_ = continue_;
  }

  @NonNull
  public static BackContinueBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.back_container;
      FrameLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.continue_container;
      FrameLayout continue_ = rootView.findViewById(id);
      if (continue_ == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after both
      // children were found.
      return new BackContinueBinding((LinearLayout) rootView, back, continue_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
