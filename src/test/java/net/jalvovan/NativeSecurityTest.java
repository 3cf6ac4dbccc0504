/*
 * Opens the main screen under three device conditions and checks what reaches the server and which
 * screen the app moves to. The helper `sent` scans the server's recorded statistics for a kind and
 * name and returns that entry's params, so a test can wait until a statistic has arrived. A plain
 * run expects both statistics and no violation record. An extra display makes the app report
 * DISPLAY_MULTIPLE_DEVICES and sign out. A narrow allowed-network list sends it to the
 * invalid-address screen.
 */
package net.jalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

/** Native fuhusec (stand-in library), the security checks the stand-in's config turns on and the address check (J90, J91, J95, J98, J100). */
@RunWith(RobolectricTestRunner.class)
public class NativeSecurityTest extends Jobs {

  /**
   * Returns the params object of the first statistics record whose kind and data name both match,
   * or null if none has arrived yet. getString and getJSONObject throw when a record lacks one of
   * these keys.
   */
  private JSONObject sent(String kind, String name) throws Exception {
    JSONArray stats = server.records("statistics");
    for (int i = 0; i < stats.length(); i++) {
      JSONObject s = stats.getJSONObject(i);
      if (s.getString("kind").equals(kind) && s.getJSONObject("data").getString("name").equals(name)) {
        return s.getJSONObject("data").getJSONObject("params");
      }
    }
    return null;
  }

  @Test
  public void cleanDeviceSendsTheStatisticsAndNoViolation() throws Exception {
    MainActivity home = openMain("u1", "sess-u1", null);
    // `sent` throws checked exceptions, so the lambda rethrows them as AssertionError. Waiting for
    // both records means the frida check has finished before its result is read below.
    await(() -> {
      try {
        return sent("cycle", "fsec") != null && sent("tck", "frida") != null;
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
    assertEquals("frd_0", sent("tck", "frida").getString("result"));
    assertEquals(0, server.records("violations").length());
    assertEquals(home, app.mainActivity);
    assertFalse(home.isFinishing());
  }

  @Test
  public void aViolationTheServerEnforcesSignsOut() throws Exception {
    // The second display is added before openMain, so the main screen starts with two displays.
    ShadowDisplayManager.addDisplay("w400dp-h300dp");
    MainActivity home = openMain("u1", "sess-u1", null);
    await(home::isFinishing);
    assertEquals("DISPLAY_MULTIPLE_DEVICES", server.records("violations").getJSONObject(0).getString("type"));
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    // The default "" would also match an absent key, so this shows only that no session key is
    // left stored after the sign-out.
    assertEquals("", app.getEncryptedPrefs("fhsp").getString("session_key", ""));
  }

  @Test
  public void aRefusedAddressOpensTheInvalidIpScreen() throws Exception {
    server.set("allowed_networks", new JSONArray().put("10.0.0.0/8"));
    MainActivity home = openMain("u1", "sess-u1", null);
    await(home::isFinishing);
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(InvalidIpActivity.class.getName(), next.getComponent().getClassName());
    InvalidIpActivity screen = Robolectric.buildActivity(InvalidIpActivity.class, next).setup().get();
    // The content frame's first child is the layout root, and that root's first child is read as
    // the message text view.
    ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(app.getString(R.string.invalid_ip), ((TextView) root.getChildAt(0)).getText().toString());
  }
}
