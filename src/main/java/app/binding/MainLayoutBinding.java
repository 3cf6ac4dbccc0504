/*
 * Holds the main layout under a ConstraintLayout root: FrameLayout slots for a badge, a button
 * bar, content, a header and a toolbar, plus a loading ProgressBar, an overlay LinearLayout and a
 * title text. Each field is copied from the like-named constructor argument.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainLayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final FrameLayout buttonBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final LinearLayout overlayFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout toolbarFrame;

  /**
   * The BottomNavigationView argument is not kept in a field. Several FrameLayout arguments follow
   * one another in a fixed order, so the compiler cannot catch two of them being swapped.
   */
  public MainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout badgeFrame,
      @NonNull FrameLayout buttonBar, @NonNull FrameLayout contentFrame,
      @NonNull ProgressBar loadingBar, @NonNull FrameLayout headerFrame,
      @NonNull LinearLayout overlayFrame, @NonNull TextView titleText,
      @NonNull FrameLayout toolbarFrame) {
    this.rootView = rootView;
    this.badgeFrame = badgeFrame;
    this.buttonBar = buttonBar;
    this.contentFrame = contentFrame;
    this.loadingBar = loadingBar;
    this.headerFrame = headerFrame;
    this.overlayFrame = overlayFrame;
    this.titleText = titleText;
    this.toolbarFrame = toolbarFrame;
  }

}
