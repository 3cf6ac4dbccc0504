/*
 * Gives React Native its one native module, ZeromqModule, built on the host's
 * ReactApplicationContext; it adds no JavaScript modules and no view managers.
 */
package net.jalvovan.connection;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * What a React Native host registers to start ZeromqModule ("Zeromq" in JavaScript).
 */
public class ZeromqPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // singletonList returns an immutable list, so the host cannot add modules to it.
        return Collections.<NativeModule>singletonList(new ZeromqModule(reactContext));
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
