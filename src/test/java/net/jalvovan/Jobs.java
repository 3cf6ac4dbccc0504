package net.jalvovan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import net.jalvovan.standin.Host;
import net.jalvovan.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared set-up of the job tests: the stand-in server, a stored session and the main screen. */
public abstract class Jobs {
  protected StandInServer server;
  protected MainApplication app;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.startForApp();
    app = (MainApplication) RuntimeEnvironment.getApplication();
    Host.prepare(app);
  }

  @After
  public void stopServer() {
    server.stop();
  }

  public static void await(BooleanSupplier done) throws InterruptedException {
    StartTest.await(done);
  }

  /**
   * Stores a session as sign-in does, goes through the launcher and opens the main screen with its config (not
   * waited for with a session key starting "expired").
   */
  protected MainActivity openMain(String uid, String sessionKey, Intent extras) throws Exception {
    MainActivity home = Robolectric.buildActivity(MainActivity.class, launch(uid, sessionKey, extras)).setup().get();
    if (!sessionKey.startsWith("expired")) await(() -> app.config != null);
    return home;
  }

  /** Stores a session as sign-in does and goes through the launcher: the intent that starts the main screen. */
  protected Intent launch(String uid, String sessionKey, Intent extras) throws Exception {
    app.getEncryptedPrefs("fhsp").edit().putString("uid", uid).putString("session_key", sessionKey)
        .putString("username", uid).putBoolean("first_open", false)
        .putString("user_info", Base64.encodeToString(server.userInfo(uid).toByteArray(), Base64.NO_WRAP)).commit();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (extras != null) launch.putExtras(extras);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    await(() -> splash.binding.continueButton.isShown());
    splash.binding.continueButton.performClick();
    Intent[] main = new Intent[1];
    await(() -> (main[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertTrue(main[0].getComponent().getClassName().equals(MainActivity.class.getName()));
    return main[0];
  }

  /** The first fragment of a class in the activity or nested in its fragments. */
  public static <T extends Fragment> T find(androidx.fragment.app.FragmentActivity a, Class<T> cls) {
    return find(a.getSupportFragmentManager(), cls);
  }

  private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
    for (Fragment f : fm.getFragments()) {
      if (cls.isInstance(f)) return cls.cast(f);
      T inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
      if (inner != null) return inner;
    }
    return null;
  }
}
