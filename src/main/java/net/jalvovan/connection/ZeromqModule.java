package net.jalvovan.connection;

import android.os.AsyncTask;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Zeromq
 * Native Android module exposed to react-native.
 */
public class ZeromqModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public ZeromqModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript looks this module up by this exact name, so renaming it breaks every caller
        // on the react-native side.
        return "Zeromq";
    }

    /**
     * Runs the request in a background task on the shared thread pool; the task settles the promise.
     */
    @ReactMethod
    public void request(String endpoint, String method, Promise promise) {
        ZeromqRequestTask task = new ZeromqRequestTask(this.getReactApplicationContext(), endpoint, method, promise);
        // Unlike plain execute(), which runs tasks one at a time, this lets concurrent requests
        // proceed in parallel instead of queuing behind a slow one.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
