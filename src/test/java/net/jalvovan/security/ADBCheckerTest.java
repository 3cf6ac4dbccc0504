/*
 * Writes the global debugging settings through Robolectric's settings provider and checks
 * ADBChecker.getAdbStatus after each change.
 */
package net.jalvovan.security;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * MainApplication.checkAdbForItem reads the status as ordinal + 1: USB debugging 1 (violation 17),
 * wireless debugging 3 (violation 19), neither 4 (no violation).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADBCheckerTest {
  @Test
  public void statusFollowsTheDebuggingSettings() {
    Application app = RuntimeEnvironment.getApplication();
    ContentResolver resolver = app.getContentResolver();
    // With ADB off and the wireless key still unset, the status is 4.
    Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 0);
    assertEquals(4, ADBChecker.getAdbStatus(app));
    Settings.Global.putInt(resolver, "adb_wifi_enabled", 1);
    assertEquals(3, ADBChecker.getAdbStatus(app));
    // USB debugging gives 1 even though wireless debugging is still on, so USB takes precedence
    // when both are set.
    Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 1);
    assertEquals(1, ADBChecker.getAdbStatus(app));
  }
}
