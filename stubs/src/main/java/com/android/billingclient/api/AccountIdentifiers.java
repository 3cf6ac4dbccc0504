/* Stand-in for Google Play Billing (not served): only the members the app calls. It answers unpaid: nothing is owned and a purchase flow ends as cancelled; only a test (StandInPurchases) may set owned purchases. */
package com.android.billingclient.api;

public final class AccountIdentifiers {
    private final String obfuscatedAccountId;

    AccountIdentifiers(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }
}
