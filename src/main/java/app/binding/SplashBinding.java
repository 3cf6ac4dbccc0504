/*
 * Resolves the splash screen's loading view and continue button from the root once, in the
 * constructor; an id absent from that root leaves its field null.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import net.jalvovan.R;

/**
 * View references of activity_splash.
 */
public final class SplashBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final View continueButton;

  public SplashBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.loadingView = rootView.findViewById(R.id.splash_loading);
    this.continueButton = rootView.findViewById(R.id.splash_continue);
  }
}
