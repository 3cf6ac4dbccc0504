/*
 * Holds a FrameLayout root with a RecyclerView (myRv) and a SwipeRefreshLayout (pullToRefresh).
 * The ProgressBar passed to the constructor is not stored, so no field reaches it.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class LoadingListBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView myRv;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  public LoadingListBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView myRv, @NonNull SwipeRefreshLayout pullToRefresh) {
    this.rootView = rootView;
    this.myRv = myRv;
    this.pullToRefresh = pullToRefresh;
  }

}
