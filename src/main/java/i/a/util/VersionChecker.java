package i.a.util;

import android.content.Context;

/**
 * Compares the installed version with the store version. The result is an unboxed status
 * (ordinal + 1): 1 = up to date, 2 = newer minor version (optional update), 3 = newer major
 * version (update required).
 */
public final class VersionChecker {

    private VersionChecker() {
    }

    public static int checkVersion(Context context, String storeVersion, String packageName, String storeAppId) {
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception ex) {
            return 1;
        }
        int[] store = parts(storeVersion);
        int[] own = parts(installed);
        if (store[0] > own[0]) {
            return 3;
        }
        for (int i = 0; i < 3; i++) {
            if (store[i] != own[i]) {
                return store[i] > own[i] ? 2 : 1;
            }
        }
        return 1;
    }

    private static int[] parts(String version) {
        int[] out = new int[3];
        String[] split = version == null ? new String[0] : version.trim().split("\\.");
        for (int i = 0; i < out.length && i < split.length; i++) {
            try {
                out[i] = Integer.parseInt(split[i].replaceAll("\\D.*", ""));
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }
}
