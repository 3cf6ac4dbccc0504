/*
 * Delivers a successful login reply to SignInTask, then reads the encrypted preferences named
 * fhsp. The session key and uid must read back, and the pending sign-in params must be cleared.
 * The same file, opened as plain preferences, must show none of these values or key names in
 * readable form.
 */
package net.jalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import app.main.SignInTask;
import app.proto.LoginResponse;
import app.proto.SettingsProto;

import net.jalvovan.standin.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** EncryptedSharedPreferences "fhsp": the session SignInTask stores reads back and is kept encrypted. */
@RunWith(RobolectricTestRunner.class)
public class EncryptedPrefsTest {

  @Test
  public void signInSessionIsStoredEncrypted() throws Exception {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    Host.prepare(app);
    // The pending first sign-in params are stored first, so the test can see a successful sign-in
    // reset them to an empty string.
    app.getEncryptedPrefs("fhsp").edit().putString("first_sign_in_params", "{\"channel_id\":\"ch1\"}").commit();
    SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
    new SignInTask(signIn, "reader", "reader-pass", "", app.getEncryptedPrefs("fhsp"), "{\"channel_id\":\"ch1\"}")
        .deliver(LoginResponse.newBuilder().setStatus(LoginResponse.LoginStatus.SUCCESS).setSessionKey("sess-secret")
            .setUserInfo(SettingsProto.Config.newBuilder().setUid("u1").setName("reader")).build());

    app.prefs = null; // a fresh EncryptedSharedPreferences over the same file and key
    assertEquals("sess-secret", app.getEncryptedPrefs("fhsp").getString("session_key", ""));
    assertEquals("u1", app.getEncryptedPrefs("fhsp").getString("uid", ""));
    assertEquals("", app.getEncryptedPrefs("fhsp").getString("first_sign_in_params", null));
    // Opening the same file through plain SharedPreferences shows the entries as stored, so
    // neither the secret, the key name nor the user name may appear in it.
    String raw = app.getSharedPreferences("fhsp", Context.MODE_PRIVATE).getAll().toString();
    assertFalse(raw, raw.contains("sess-secret") || raw.contains("session_key") || raw.contains("reader"));
  }
}
