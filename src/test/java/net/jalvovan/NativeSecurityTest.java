package net.jalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.proto.SettingsProto;

import net.jalvovan.standin.Host;
import net.jalvovan.standin.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Native fuhusec (stand-in library): the main screen's Frida check on a clean device. */
@RunWith(RobolectricTestRunner.class)
public class NativeSecurityTest {
  private StandInServer server;

  @After
  public void tearDown() {
    server.stop();
  }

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
    server = StandInServer.startForApp();
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    Host.prepare(app);
    app.getEncryptedPrefs("fhsp").edit().putString("uid", "u1").putString("session_key", "sess-u1").commit();
    app.userInfo = SettingsProto.Config.newBuilder().setUid("u1").setName("reader").build();
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    StartTest.await(() -> app.config != null);

    StartTest.await(() -> {
      try {
        return sent("cycle", "fsec") != null && sent("tck", "frida") != null;
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
    assertEquals("0_0", sent("cycle", "fsec").getString("frd"));
    assertEquals("frd_0", sent("tck", "frida").getString("result"));
    assertEquals(0, server.records("violations").length());
    assertEquals(home, app.mainActivity);
    assertFalse(home.isFinishing());
  }
}
