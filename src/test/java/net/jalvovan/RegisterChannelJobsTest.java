/*
 * Opens the Profile tab, follows its register-channel row to the form, and submits the form
 * several times, reading the latest toast after each attempt. The helper `submit` fills all three
 * inputs and then clicks, so every call replaces every field. The first four errors are asserted
 * right after the click, with no wait, so they must be shown without a server round trip. The
 * taken name and the final success are awaited. The success also has to finish the form, store the
 * status and change the Profile text.
 */
package net.jalvovan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.ui.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J9 register a creator channel from the Profile row: the form's checks, a taken name, then success. */
@RunWith(RobolectricTestRunner.class)
public class RegisterChannelJobsTest extends Jobs {

  /**
   * Sets all three fields before clicking, so no value carries over from the previous attempt.
   */
  static void submit(RegisterChannelActivity form, String name, String operator, String url) {
    form.nameInput.setText(name);
    form.operatorInput.setText(operator);
    form.urlInput.setText(url);
    form.submitButton.performClick();
  }

  @Test
  public void registerChannelChecksTheFormThenRegisters() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    main.bottomNavigation.setSelectedItemId(R.id.navigation_profile);
    await(() -> find(main, ProfileFragment.class) != null);
    find(main, ProfileFragment.class).registerChannelContainer.performClick();
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(RegisterChannelActivity.class.getName(), next.getComponent().getClassName());
    RegisterChannelActivity form = Robolectric.buildActivity(RegisterChannelActivity.class, next).setup().get();

    // An empty name, an empty operator and an empty URL each give their own error text.
    submit(form, "", "Minh", "https://minh.example");
    assertEquals(form.getString(R.string.register_channel_error_1), ShadowToast.getTextOfLatestToast());
    submit(form, "minh", "", "https://minh.example");
    assertEquals(form.getString(R.string.register_channel_error_3), ShadowToast.getTextOfLatestToast());
    submit(form, "minh", "Minh", "");
    assertEquals(form.getString(R.string.register_channel_error_4), ShadowToast.getTextOfLatestToast());
    // A name with upper-case letters and a space is refused at once, like the empty fields.
    submit(form, "Minh Channel", "Minh", "https://minh.example");
    assertEquals(form.getString(R.string.register_channel_error_5), ShadowToast.getTextOfLatestToast());
    // The test data treats "inkwell" as an already registered name, so this error comes from a
    // reply and is awaited.
    submit(form, "inkwell", "Minh", "https://minh.example");
    await(() -> form.getString(R.string.register_channel_error_6).equals(ShadowToast.getTextOfLatestToast()));

    submit(form, "minh", "Minh", "https://minh.example");
    await(form::isFinishing);
    assertEquals(form.getString(R.string.register_channel_submit_success), ShadowToast.getTextOfLatestToast());
    // The stored status and the Profile status text are both read after the form has finished,
    // against the same main screen that opened the form.
    assertEquals("waiting", app.getEncryptedPrefs("fhsp").getString("register_channel_status", ""));
    assertEquals(main.getString(R.string.pending), find(main, ProfileFragment.class).userStatus.getText().toString());
  }
}
