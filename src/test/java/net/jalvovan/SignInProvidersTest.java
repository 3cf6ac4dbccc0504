/*
 * Builds the sign-in screen directly, without the launcher or splash, and starts a fresh server
 * for each test. clickAndGetRequest clicks a provider button, checks the request code of the
 * activity started for a result, and returns that intent. The tests then feed results back with
 * receiveResult, which delivers them to the screen's onActivityResult for that request.
 */
package net.jalvovan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.jalvovan.standin.Host;
import net.jalvovan.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * J5, J6: Google Sign-In (1209) and Facebook Login (64206) results on the sign-in screen. A Google
 * account's token signs in at the stand-in server; a cancel leaves the screen; a Facebook error shows the error text.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInProvidersTest {
  private SignInActivity signIn;

  private StandInServer server;

  @After
  public void tearDown() {
    server.stop();
  }

  @Before
  public void setUp() throws Exception {
    // The server and Host.prepare come before the activity is built, in the same order as the Jobs
    // and StartTest set-ups.
    server = StandInServer.startForApp();
    Host.prepare(RuntimeEnvironment.getApplication());
    signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
  }

  /**
   * getNextStartedActivityForResult takes the recorded start off the queue, so every result needs
   * its own click first.
   */
  private Intent clickAndGetRequest(int button, int requestCode) {
    signIn.findViewById(button).performClick();
    ShadowActivity.IntentForResult started = shadowOf(signIn).getNextStartedActivityForResult();
    assertEquals(requestCode, started.requestCode);
    return started.intent;
  }

  @Test
  public void googleAccountResult() throws Exception {
    Intent request = clickAndGetRequest(R.id.google_sign_in_button, 1209);
    // A cancelled Google result must leave the error text hidden.
    shadowOf(signIn).receiveResult(request, Activity.RESULT_CANCELED, null);
    assertEquals(View.GONE, signIn.binding.errorText.getVisibility());

    request = clickAndGetRequest(R.id.google_sign_in_button, 1209);
    // The idToken extra is the value the server matches against a user's tokens. That user's uid
    // is the one asserted below.
    shadowOf(signIn).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("id", "g1")
        .putExtra("email", "reader@example.test").putExtra("displayName", "Reader").putExtra("idToken", "google-token-reader"));
    Intent[] main = new Intent[1];
    // Intents without a component are consumed and skipped until the main screen's intent appears.
    StartTest.await(() -> (main[0] = shadowOf(signIn).getNextStartedActivity()) != null && main[0].getComponent() != null);
    assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
    assertEquals("u1", ((MainApplication) RuntimeEnvironment.getApplication()).userInfo.getUid());
  }

  @Test
  public void facebookResultReachesTheCallback() {
    Intent request = clickAndGetRequest(R.id.facebook_sign_in_button, 64206);
    shadowOf(signIn).receiveResult(request, Activity.RESULT_CANCELED, null);
    assertEquals(View.GONE, signIn.binding.errorText.getVisibility());

    request = clickAndGetRequest(R.id.facebook_sign_in_button, 64206);
    // An OK result with no data is expected to make the error text visible.
    shadowOf(signIn).receiveResult(request, Activity.RESULT_OK, null);
    assertEquals(View.VISIBLE, signIn.binding.errorText.getVisibility());
  }
}
