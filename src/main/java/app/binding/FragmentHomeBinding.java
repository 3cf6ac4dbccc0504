/*
 * Holds the home tab's views as final fields that the constructor sets once: a SearchView with its
 * wrapper and results container, a TabLayout and a CustomViewPager, and a TextView button. No
 * inflate or bind method exists here, so the caller looks up each view and passes it in. The
 * constructor checks nothing beyond what the @NonNull marks tell tools.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;
import net.jalvovan.custom.CustomViewPager;

/**
 * Final view references for the home tab (fragment_home): search box and results, tabs, pager and VIP button.
 */
public final class FragmentHomeBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout searchResultContainer;

  @NonNull
  public final LinearLayout searchWrapper;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomViewPager viewPager;

  @NonNull
  public final TextView vipButton;

  public FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull SearchView searchView,
      @NonNull LinearLayout searchResultContainer, @NonNull LinearLayout searchWrapper,
      @NonNull TabLayout tabLayout, @NonNull CustomViewPager viewPager,
      @NonNull TextView vipButton) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.searchResultContainer = searchResultContainer;
    this.searchWrapper = searchWrapper;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.vipButton = vipButton;
  }

}
