package net.jalvovan.security;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * ADB and tracer checks. getAdbStatus returns an unboxed status (ordinal + 1), read by its callers
 * as the ordinal: 1 = ADB_USB_DEBUG, 2 = ADB_USB_DEBUG_NATIVE, 3 = ADB_WIFI_DEBUG, 4 = none.
 */
public final class ADBChecker {

    private ADBChecker() {
    }

    public static int getAdbStatus(Context context) {
        ContentResolver resolver = context.getContentResolver();
        if (Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) == 1) {
            return 1;
        }
        // The adb daemon still running while the setting reads off.
        if ("running".equals(systemProperty("init.svc.adbd"))) {
            return 2;
        }
        if (Settings.Global.getInt(resolver, "adb_wifi_enabled", 0) == 1) {
            return 3;
        }
        return 4;
    }

    /**
     * 1 when /proc/self/status names a tracer (TracerPid other than 0), else 0.
     */
    public static int getTRC() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("TracerPid:")) {
                    return Integer.parseInt(line.substring("TracerPid:".length()).trim()) != 0 ? 1 : 0;
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    private static String systemProperty(String name) {
        try {
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
