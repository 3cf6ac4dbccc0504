/*
 * Keeps only its LinearLayout root; the second LinearLayout argument, userRoot, is not stored.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class SingleBarBinding {
  @NonNull
  public final LinearLayout rootView;

  public SingleBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout userRoot) {
    this.rootView = rootView;
  }

}
