/*
 * Tests InterstitialLoader under Robolectric through a listener that records each callback as a
 * string, so a single list assert checks both which callbacks fired and their order. The first run
 * loads, idles, shows, and dismisses the latest dialog. The second run loads with an empty unit
 * and expects only a failure with code 1.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The interstitial flow over the ads stand-in: load, show, close; a load that fails reaches the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialLoaderTest {

  /**
   * Builds a loader with flag 1 and the given unit. Each callback appends a word, and onFailed
   * appends the error's code, so a code of 1 is recorded as "failed 1".
   */
  private static InterstitialLoader loader(Activity activity, String unit, final List<String> events) {
    InterstitialLoader loader = new InterstitialLoader(activity, 1, unit);
    loader.listener = new InterstitialLoader.InterstitialListener() {
      public void onLoaded(InterstitialLoader l) { events.add("loaded"); }
      public void onDismissed() { events.add("dismissed"); }
      public void onShown() { events.add("shown"); }
      public void onFailed(JSONObject error) { events.add("failed " + error.optInt("code")); }
      public void onClicked() { events.add("clicked"); }
    };
    return loader;
  }

  @Test
  public void loadedAdIsShownAndItsClosingReported() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<String> events = new ArrayList<>();
    InterstitialLoader loader = loader(activity, "unit", events);
    loader.load();
    shadowOf(Looper.getMainLooper()).idle();
    loader.show();
    // The test treats the shown ad as a dialog; dismissing the latest dialog triggers the close
    // callback recorded as "dismissed".
    ShadowDialog.getLatestDialog().dismiss();
    shadowOf(Looper.getMainLooper()).idle();
    // show2 replaces the load's callback, so the showing itself is not reported.
    assertEquals(Arrays.asList("loaded", "dismissed"), events);

    List<String> failed = new ArrayList<>();
    // A fresh loader with an empty unit and its own list keeps the failure apart from the first
    // run's events.
    loader(activity, "", failed).load();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("failed 1"), failed);
  }
}
