/* Stand-in for Firebase (see README: the served firebase-messaging 22.0.0 is not used): only the members the app calls. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Topic subscriptions always succeed; the token is made from the package name, the same on every run. */
public class FirebaseMessaging {
    private final FirebaseApp app;

    FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance());
    }

    public Task<Void> subscribeToTopic(String topic) {
        return new Task<>(null, null);
    }

    public Task<String> getToken() {
        String pkg = app.getApplicationContext().getPackageName();
        return new Task<>(UUID.nameUUIDFromBytes(pkg.getBytes(StandardCharsets.UTF_8)).toString(), null);
    }
}
