/*
 * Host side of the AndroidKeyStore stand-in: a Robolectric plugin (META-INF/services) that installs
 * AndroidKeyStoreProvider before each test and ./start.sh's run, as a device has its key store.
 */
package net.jalvovan.standin;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public final class InstallAndroidKeyStore implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreProvider.install();
    }
}
