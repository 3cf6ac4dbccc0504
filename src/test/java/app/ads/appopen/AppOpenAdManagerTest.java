package app.ads.appopen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The app-open ad cycle as MainApplication.showAppOpenAd runs it, over the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppOpenAdManagerTest {

  @Test
  public void closingTheShownAdLoadsTheNextOne() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    AppOpenAdManager manager = new AppOpenAdManager();
    manager.loadAd(activity);
    manager.loadAd(activity);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(manager.isAdAvailable());

    AppOpenAd shown = manager.appOpenAd;
    manager.appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(manager, new AppOpenAdListener() {}, activity));
    manager.isShowingAd = true;
    manager.appOpenAd.show(activity);
    ShadowDialog.getLatestDialog().dismiss();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(manager.isShowingAd);
    assertNotNull(manager.appOpenAd);
    assertNotSame(shown, manager.appOpenAd);
  }
}
