package net.jalvovan.lifecycle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import i.a.util.SubscriptionInfo;

/**
 * App-wide state observed by the screens: the current VIP subscription (null when none).
 */
public class GlobalLifecycle implements LifecycleObserver {

    private static GlobalLifecycle instance;

    public final MutableLiveData<SubscriptionInfo> stateLiveData = new MutableLiveData<>();

    public static synchronized GlobalLifecycle getInstance() {
        if (instance == null) {
            instance = new GlobalLifecycle();
        }
        return instance;
    }
}
