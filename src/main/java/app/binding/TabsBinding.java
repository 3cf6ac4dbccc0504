/*
 * Holds a tabbed header under a LinearLayout root: an image (silver), an article title and a
 * ViewPager. The TabLayout passed to the constructor is not kept, so it cannot be reached through
 * this object.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView silver;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final ViewPager viewPager;

  public TabsBinding(@NonNull LinearLayout rootView, @NonNull ImageView silver,
      @NonNull TextView articleTitle, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.silver = silver;
    this.articleTitle = articleTitle;
    this.viewPager = viewPager;
  }

}
