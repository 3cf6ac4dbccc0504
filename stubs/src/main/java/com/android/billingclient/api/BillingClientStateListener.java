/* Stand-in for Google Play Billing (not served): only the members the app calls. It answers unpaid: nothing is owned and a purchase flow ends as cancelled; only a test (StandInPurchases) may set owned purchases. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
