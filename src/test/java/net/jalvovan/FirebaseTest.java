/*
 * Checks the messaging set-up the application runs at start-up, and how SplashActivity handles a
 * launch link on its first open. setUp prepares the app through Host and keeps the fhsp
 * preferences. firstOpen launches the splash with the given data and clicks continue. It then
 * returns the VIEW intent started for SignInActivity, which each link test inspects.
 */
package net.jalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import net.jalvovan.standin.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Firebase Messaging (token, topic) at start-up and Dynamic Links on the first open of the launcher. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {
  private MainApplication app;
  private SharedPreferences prefs;

  @Before
  public void setUp() throws Exception {
    app = (MainApplication) RuntimeEnvironment.getApplication();
    Host.prepare(app);
    prefs = app.getEncryptedPrefs("fhsp");
  }

  @Test
  public void messagingStoresTheTokenAndTopicOnce() {
    shadowOf(Looper.getMainLooper()).idle(); // initFirebaseMessaging of onCreate
    // Start-up stores a non-empty token and turns both notification flags on.
    assertFalse(prefs.getString("token", "").isEmpty());
    assertTrue(prefs.getBoolean("global_notification", false));
    assertTrue(prefs.getBoolean("show_content_alert", false));

    // Overwriting the token and running the set-up again shows that a stored token is kept rather
    // than replaced.
    prefs.edit().putString("token", "kept").commit();
    app.initFirebaseMessaging();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("kept", prefs.getString("token", ""));
  }

  private Intent firstOpen(Uri data) {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).setData(data);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Opening the splash clears first_open, which marks this as the first open that the link
    // handling applies to.
    assertFalse(prefs.getBoolean("first_open", true));
    splash.binding.continueButton.performClick();
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(Intent.ACTION_VIEW, next.getAction());
    return next;
  }

  @Test
  public void dynamicLinkBecomesTheIntentData() {
    // The link carries its target as a URL-encoded link parameter; the started intent must hold
    // the decoded target, and no sign-in params may be stored.
    Intent next = firstOpen(Uri.parse("https://jalvovan.page.link/?link=https%3A%2F%2Fjalvovan.net%2Fchannel%2Fu2"));
    assertEquals("https://jalvovan.net/channel/u2", next.getDataString());
    assertFalse(prefs.contains("first_sign_in_params"));
  }

  @Test
  public void noLinkStoresEmptySignInParams() {
    // Without a link the intent has no data, and the sign-in params are stored as an empty string
    // instead.
    Intent next = firstOpen(null);
    assertNull(next.getData());
    assertEquals("", prefs.getString("first_sign_in_params", null));
  }
}
