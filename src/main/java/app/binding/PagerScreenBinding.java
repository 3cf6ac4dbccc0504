/*
 * Holds a paged screen whose root is a SwipeRefreshLayout: a nested AlertBinding, a frame, a
 * ViewPager2 with its TabLayout, a content layout, a second SwipeRefreshLayout and a few status
 * views. Several fields take their names from differently named arguments, so the constructor is
 * where that mapping can be read.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class PagerScreenBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  /**
   * Nested alert holder; its retry, close and message views are reached through it, for example
   * headerBinding.alertMessage.
   */
  @NonNull
  public final AlertBinding headerBinding;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final ImageView fresh;

  @NonNull
  public final TextView lblText;

  @NonNull
  public final ImageView imgMessage;

  /**
   * rootView and pullToRefresh are both SwipeRefreshLayouts, so argument order alone decides which
   * one becomes the root.
   */
  public PagerScreenBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AlertBinding userItemRoot, @NonNull FrameLayout userItemRootTwo,
      @NonNull ProgressBar progressBar, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout contentLayout,
      @NonNull SwipeRefreshLayout pullToRefresh, @NonNull ImageView fresh,
      @NonNull CardView statusContainer, @NonNull TextView lblText,
      @NonNull ImageView imgMessage) {
    this.rootView = rootView;
    this.headerBinding = userItemRoot;
    this.frame = userItemRootTwo;
    this.pager = viewPager;
    this.tabLayout = tabLayout;
    this.contentLayout = contentLayout;
    this.pullToRefresh = pullToRefresh;
    this.fresh = fresh;
    this.lblText = lblText;
    this.imgMessage = imgMessage;
  }

}
