/* Stand-in for Google Play Billing (not served): only the members the app calls. It answers unpaid: nothing is owned and a purchase flow ends as cancelled; only a test (StandInPurchases) may set owned purchases. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Not a library class: the purchases the stand-in reports as owned. Empty unless a test sets them. */
public final class StandInPurchases {
    static final List<Purchase> owned = new ArrayList<>();

    public static void set(Purchase... purchases) {
        owned.clear();
        owned.addAll(Arrays.asList(purchases));
    }
}
