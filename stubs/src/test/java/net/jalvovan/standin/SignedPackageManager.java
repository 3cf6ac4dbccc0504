/*
 * Host side: the package manager of a device reports the signing certificate of an installed app;
 * Robolectric's reports none. This shadow (named in robolectric.properties) answers GET_SIGNATURES
 * with one host certificate, so MainApplication.getEncryptedPrefs finds a signature as on a device.
 */
package net.jalvovan.standin;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class SignedPackageManager extends ShadowApplicationPackageManager {
    /** DER bytes stand in for the certificate; only its hash and bytes are read. */
    private static final Signature HOST_CERTIFICATE = new Signature("3082010a0282010100c0ffee");

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            info.signatures = new Signature[] {HOST_CERTIFICATE};
        }
        return info;
    }
}
