package net.jalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.proto.SettingsProto;
import app.ui.ProfileFragment;

import net.jalvovan.standin.Host;
import net.jalvovan.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** J1, J2, J4, J13 and a cold start with the stored session: from the launcher through sign-in to the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  private StandInServer server;
  private MainApplication app;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.startForApp();
    app = (MainApplication) RuntimeEnvironment.getApplication();
    Host.prepare(app);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  static void await(BooleanSupplier done) throws InterruptedException {
    boolean ok = false;
    for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue(ok);
  }

  @Test
  public void signInFromTheLauncherOpensTheMainScreenWithTheServerConfig() throws Exception {
    assertEquals(app, MainApplication.instance);
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    SplashActivity splash = (SplashActivity) Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    await(() -> splash.binding.continueButton.isShown());
    splash.binding.continueButton.performClick();
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());

    SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, next).setup().get();
    signIn.findViewById(R.id.sign_in_submit).performClick();
    assertEquals(null, shadowOf(app).getNextStartedActivity());
    ((EditText) signIn.binding.usernameInput).setText("creator");
    ((EditText) signIn.binding.passwordInput).setText("creator-pass");
    signIn.findViewById(R.id.sign_in_submit).performClick();
    Intent[] main = new Intent[1];
    await(() -> (main[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
    assertEquals("u2", app.userInfo.getUid());
    assertEquals("u2", app.getEncryptedPrefs("fhsp").getString("uid", ""));

    Activity home = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
    await(() -> app.config != null);
    assertNotNull(app.config.getJSONObject("security_config"));
    assertTrue(home.findViewById(R.id.bottom_navigation_view).isShown());

    // A cold start (a new process: no user in memory) restores the signed-in user whole: a channel owner has no
    // delete-account row (J11).
    SettingsProto.Config signedIn = app.userInfo;
    app.userInfo = null;
    SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    await(() -> again.binding.continueButton.isShown());
    again.binding.continueButton.performClick();
    await(() -> (main[0] = shadowOf(app).getNextStartedActivity()) != null);
    MainActivity restarted = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
    assertEquals(signedIn, app.userInfo);
    restarted.bottomNavigation.setSelectedItemId(R.id.navigation_profile);
    await(() -> Jobs.find(restarted, ProfileFragment.class) != null);
    assertEquals(View.GONE, Jobs.find(restarted, ProfileFragment.class).binding.sectionFourRow.getVisibility());
  }
}
