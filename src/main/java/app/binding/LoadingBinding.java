/*
 * Holds a loading screen rooted in a FrameLayout: a ProgressBar, a content frame, a buttons row
 * and an empty-state text. The root and contentFrame are both FrameLayouts, so the first and third
 * constructor arguments must not be swapped.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LoadingBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView empty;

  public LoadingBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayout buttons, @NonNull TextView empty) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.contentFrame = contentFrame;
    this.buttons = buttons;
    this.empty = empty;
  }

}
