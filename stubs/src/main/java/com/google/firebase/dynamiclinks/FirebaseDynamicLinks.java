/* Stand-in for Firebase Dynamic Links (not served): only the members the app calls. */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

/**
 * The pending link is the deep link a dynamic link carries: an intent whose data is
 * https://<name>.page.link/?link=<deep link> yields that deep link; any other intent yields none (null).
 */
public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String host = data == null ? null : data.getHost();
        String link = host != null && host.endsWith(".page.link") ? data.getQueryParameter("link") : null;
        return new Task<>(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)), null);
    }
}
