/*
 * Host side: what Android does for an installed app that Robolectric leaves out. It creates the
 * manifest's content providers and answers the binding of the isolated service with its binder.
 * The start command and the tests call it once the application exists.
 */
package net.jalvovan.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import net.jalvovan.service.IsolatedService;

import org.robolectric.Robolectric;

public final class Host {
    private Host() {}

    @SuppressWarnings("unchecked")
    public static void prepare(Application app) throws Exception {
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(p.name), p.authority);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, IsolatedService.class), new IsolatedService.Impl());
    }
}
