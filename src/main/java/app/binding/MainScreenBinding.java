/*
 * Holds the main screen under a FrameLayout root: five further frame containers, a fab and a logo
 * image, plus a nested CardBinding. The constructor also takes a toolbar, a brand image, a tab
 * layout, an item name text and a ViewPager without keeping them, so only the nine fields are
 * reachable.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class MainScreenBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomNav;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final FrameLayout navView;

  @NonNull
  public final ImageView fab;

  @NonNull
  public final FrameLayout headerFrame;

  /**
   * Nested holder for the card sub-layout; its first row is reached as card.firstRow.
   */
  @NonNull
  public final CardBinding card;

  @NonNull
  public final ImageView mainLogo;

  public MainScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottomNav,
      @NonNull FrameLayout container, @NonNull FrameLayout main, @NonNull FrameLayout navView,
      @NonNull AppBarLayout toolbar, @NonNull ImageView brand, @NonNull ImageView fab,
      @NonNull FrameLayout headerFrame, @NonNull CardBinding card, @NonNull ImageView mainLogo,
      @NonNull TabLayout tabLayout, @NonNull TextView itemname, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.container = container;
    this.main = main;
    this.navView = navView;
    this.fab = fab;
    this.headerFrame = headerFrame;
    this.card = card;
    this.mainLogo = mainLogo;
  }

}
