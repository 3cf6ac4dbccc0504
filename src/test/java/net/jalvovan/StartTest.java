/*
 * Drives the app end to end from the launcher intent: splash, then the continue button, then
 * sign-in, then the main screen, with a fresh server and a prepared application for each test.
 * await is the shared polling helper, and Jobs also uses it. signInScreen chains the launcher to
 * the sign-in form, and signIn chains the form to whatever activity it starts next. Robolectric
 * only records the activities the app starts, so each test builds the next activity itself from
 * the recorded intent.
 */
package net.jalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.content.adapter.HomeDiscoverAdapter;
import app.proto.SettingsProto;
import app.ui.HomeDiscoverFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** J1, J2, J4, J13 and a cold start with the stored session, J10 sign-out and another user; J13 Discover after a failed config load and a retry; J3 forced update, J7 policy, J8 English: from the launcher through sign-in to the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  /**
   * A new server is started in setUp and stopped in tearDown for every test.
   */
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

  /**
   * Tests the condition before each idle, so a condition that is already true returns at once.
   * Otherwise it runs the main looper's pending work and sleeps 20 ms, up to 500 tries, which is
   * roughly 10 seconds of sleep. ok keeps the result of the last check, and assertTrue fails the
   * test with it.
   */
  static void await(BooleanSupplier done) throws InterruptedException {
    boolean ok = false;
    for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue(ok);
  }

  /** From the launcher without a stored session (or with one whose user record is missing): the sign-in screen. */
  private ActivityController<SignInActivity> signInScreen() throws Exception {
    // The package manager's launcher intent is handed to the splash, so it starts with the same
    // intent as a launch from the home screen.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    await(() -> splash.binding.continueButton.isShown());
    splash.binding.continueButton.performClick();
    // A one-element array lets the lambda keep the polled intent, because a lambda can capture
    // only effectively final locals.
    Intent[] next = new Intent[1];
    await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(SignInActivity.class.getName(), next[0].getComponent().getClassName());
    // Returns the controller rather than the activity, so callers can drive its lifecycle further
    // or reach the instance through get().
    return Robolectric.buildActivity(SignInActivity.class, next[0]).setup();
  }

  /** Signs in on the sign-in screen: the intent it starts. */
  private Intent signIn(SignInActivity signIn, String username, String password) throws Exception {
    ((EditText) signIn.binding.usernameInput).setText(username);
    ((EditText) signIn.binding.passwordInput).setText(password);
    // The sign-in reply arrives asynchronously, so the next started activity is awaited rather
    // than read at once.
    signIn.findViewById(R.id.sign_in_submit).performClick();
    Intent[] next = new Intent[1];
    await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    return next[0];
  }

  @Test
  public void signInFromTheLauncherOpensTheMainScreenWithTheServerConfigAndSigningOutLetsAnotherUserSignIn() throws Exception {
    assertEquals(app, MainApplication.instance);
    SignInActivity signIn = signInScreen().get();
    // Submitting with empty fields must start nothing, and this is checked before a valid sign-in
    // on the same screen.
    signIn.findViewById(R.id.sign_in_submit).performClick();
    assertEquals(null, shadowOf(app).getNextStartedActivity());
    // main is an array so the cold-start part below can refill it from inside an await lambda.
    Intent[] main = {signIn(signIn, "creator", "creator-pass")};
    assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
    assertEquals("u2", app.userInfo.getUid());
    assertEquals("u2", app.getEncryptedPrefs("fhsp").getString("uid", ""));

    Activity home = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
    await(() -> app.config != null);
    // getJSONObject throws when security_config is missing, which would fail the test here.
    assertNotNull(app.config.getJSONObject("security_config"));
    assertTrue(home.findViewById(R.id.bottom_navigation_view).isShown());

    // A cold start (a new process: no user in memory) restores the signed-in user whole: a channel owner has no
    // delete-account row (J11).
    SettingsProto.Config signedIn = app.userInfo;
    // Clearing userInfo makes the next splash rebuild the user from storage. assertEquals then
    // compares the rebuilt message with the saved one by value.
    app.userInfo = null;
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    await(() -> again.binding.continueButton.isShown());
    again.binding.continueButton.performClick();
    await(() -> (main[0] = shadowOf(app).getNextStartedActivity()) != null);
    MainActivity restarted = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
    assertEquals(signedIn, app.userInfo);
    restarted.bottomNavigation.setSelectedItemId(R.id.navigation_profile);
    await(() -> Jobs.find(restarted, ProfileFragment.class) != null);
    assertEquals(View.GONE, Jobs.find(restarted, ProfileFragment.class).binding.sectionFourRow.getVisibility());

    // J10: signed out, a reader signing in on this install has no channel status but the register row (J9).
    Jobs.find(restarted, ProfileFragment.class).signOutContainer.performClick();
    // Idling runs the work the click posted, so the confirmation dialog exists before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling again lets the sign-out complete and record the sign-in screen's start, which is read
    // on the next line.
    shadowOf(Looper.getMainLooper()).idle();
    SignInActivity signIn2 = Robolectric.buildActivity(SignInActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    // signIn returns the started intent, and that intent is built straight into the main screen
    // without waiting for its config.
    MainActivity reader = Robolectric.buildActivity(MainActivity.class, signIn(signIn2, "reader", "reader-pass")).setup().get();
    reader.bottomNavigation.setSelectedItemId(R.id.navigation_profile);
    await(() -> Jobs.find(reader, ProfileFragment.class) != null);
    assertEquals(View.VISIBLE, Jobs.find(reader, ProfileFragment.class).registerChannelContainer.getVisibility());
  }

  @Test
  public void discoverHasItsGenreRowsAfterAFailedConfigLoadAndARetry() throws Exception {
    Intent main = signIn(signInScreen().get(), "reader", "reader-pass");
    // The endpoint is swapped only while the main screen starts, so its config load fails and
    // shows the overlay. Restoring the saved value before the header click lets the retry reach
    // the server.
    String endpoint = System.getProperty("jalvovan.server.endpoint");
    System.setProperty("jalvovan.server.endpoint", "tcp://127.0.0.1:9"); // the server is down
    MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
    await(() -> home.binding.overlayFrame.isShown());
    System.setProperty("jalvovan.server.endpoint", endpoint);
    // The header click is the retry that loads the config again.
    home.binding.headerFrame.performClick();
    await(() -> Jobs.find(home, HomeDiscoverFragment.class).binding.recyclerView.getAdapter() != null);
    HomeDiscoverAdapter rows = (HomeDiscoverAdapter) Jobs.find(home, HomeDiscoverFragment.class).binding.recyclerView.getAdapter();
    // The wait ends once some row of item_type 5 has a non-empty list. If such a row had no list,
    // opt would give null and isEmpty would throw inside the wait.
    await(() -> rows.items.stream().anyMatch(r -> r.optInt("item_type") == 5 && !((List<?>) r.opt("list")).isEmpty()));
  }

  @Test
  public void aStoredSessionWithoutItsUserRecordGoesToSignIn() throws Exception {
    // Only the uid and session key are stored, with no user_info. signInScreen's own assertion
    // then checks that the splash leads to sign-in.
    app.getEncryptedPrefs("fhsp").edit().putString("uid", "u1").putString("session_key", "sess-u1").commit();
    signInScreen();
  }

  @Test
  public void olderMajorVersionGetsTheUpdateScreenWhoseButtonOpensTheStore() throws Exception {
    // The installed package's versionName is set to 0.9 before sign-in, so the main screen's
    // version check reads this value.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
    Robolectric.buildActivity(MainActivity.class, signIn(signInScreen().get(), "reader", "reader-pass")).setup();
    Intent[] next = new Intent[1];
    await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(MajorUpdateActivity.class.getName(), next[0].getComponent().getClassName());
    Robolectric.buildActivity(MajorUpdateActivity.class, next[0]).setup().get().findViewById(R.id.major_update_button).performClick();
    // The update button must start an intent whose data is the store link for this package.
    assertEquals("market://details?id=net.jalvovan", shadowOf(app).getNextStartedActivity().getDataString());
  }

  @Test
  public void policyLinkOfTheSignInScreenShowsThePolicy() throws Exception {
    TextView link = signInScreen().get().findViewById(R.id.sign_in_policy);
    ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(PolicyActivity.class.getName(), next.getComponent().getClassName());
    PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, next).setup().get();
    assertTrue(((TextView) policy.findViewById(R.id.policy_text)).length() > 0);
  }

  @Test
  public void englishOnTheSignInScreenShowsItInEnglish() throws Exception {
    ActivityController<SignInActivity> signIn = signInScreen();
    signIn.get().findViewById(R.id.language_en).performClick();
    // Idling lets the language change apply before the policy text is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Usage policy", ((TextView) signIn.get().findViewById(R.id.sign_in_policy)).getText().toString());
  }
}
