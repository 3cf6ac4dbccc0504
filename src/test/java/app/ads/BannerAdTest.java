/*
 * Checks BannerAd under Robolectric. With flag 1, a loaded banner puts one AdView, which itself
 * holds one child, in its container. With flag 0, load adds nothing.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A banner over the ads stand-in: enabled, it puts a loaded ad view in its container; disabled, nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerAdTest {

  @Test
  public void enabledBannerFillsItsContainer() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    BannerAd banner = new BannerAd(activity, 1, "unit", "LARGE_BANNER");
    banner.load();
    // Idling the main looper runs the posted load callbacks, so the ad view is in place before the
    // asserts.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, banner.container.getChildCount());
    assertTrue(banner.container.getChildAt(0) instanceof AdView);
    assertEquals(1, ((ViewGroup) banner.container.getChildAt(0)).getChildCount());

    BannerAd off = new BannerAd(activity, 0, "unit", "BANNER");
    // The disabled case is asserted without idling the looper, so it checks that load adds nothing
    // synchronously.
    off.load();
    assertEquals(0, off.container.getChildCount());
  }
}
