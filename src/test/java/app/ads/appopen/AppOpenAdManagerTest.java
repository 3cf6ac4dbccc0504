package app.ads.appopen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;

import net.jalvovan.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J85 the app-open ad: with the open-app config (stored here as the app stores it) set to show on a return from the background, the process lifecycle's ON_START event, handed by the test to MainApplication's observer, shows the ad loaded at start; closing it loads the next. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdManagerTest extends Jobs {

  @Test
  public void returningToTheForegroundShowsTheAdAndClosingItLoadsTheNext() throws Exception {
    openMain("u1", "sess-u1", null);
    // The config's open_app as the app keeps it, here to be shown on a return from the background.
    app.getEncryptedPrefs("fhsp").edit().putString("app_open_ads_config", "{\"from_background\": true, \"delay_time\": 30}").commit();
    AppOpenAdManager manager = app.appOpenAdManager;
    await(manager::isAdAvailable);
    AppOpenAd shown = manager.appOpenAd;
    app.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START);
    assertTrue(manager.isShowingAd && ShadowDialog.getLatestDialog().isShowing());

    ShadowDialog.getLatestDialog().dismiss();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(manager.isShowingAd);
    assertNotNull(manager.appOpenAd);
    assertNotSame(shown, manager.appOpenAd);
  }
}
