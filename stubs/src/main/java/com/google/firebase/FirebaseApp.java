/* Stand-in for Firebase (see README: the served firebase-messaging 22.0.0 is not used): only the members the app calls. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context context;

    FirebaseApp(Context context) {
        this.context = context;
    }

    /**
     * Reads no FirebaseOptions and never returns null, unlike Firebase, which gives null when the
     * resources lack them.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
