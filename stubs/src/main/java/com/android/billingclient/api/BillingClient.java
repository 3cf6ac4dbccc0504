/* Stand-in for Google Play Billing (not served): only the members the app calls. It answers unpaid: nothing is owned and a purchase flow ends as cancelled; only a test (StandInPurchases) may set owned purchases. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Every answer is posted to the main thread, as the library delivers them. */
public class BillingClient {
    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Context is ignored and build needs no listener or enablePendingPurchases, unlike the
     * library's build, which throws without them.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always succeeds and never calls onBillingServiceDisconnected, unlike the library, which
     * binds to the Play service.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(new Runnable() {
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    /** Nobody pays here: the flow ends as if the user had cancelled it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        }
        final BillingResult cancelled = new BillingResult(BillingResponseCode.USER_CANCELED, "Cancelled (billing stand-in).");
        main.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onPurchasesUpdated(cancelled, null);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** Each asked product is listed, with one offer. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> list = new ArrayList<>();
        // Every asked product gets details with the offer token "offer-" plus its id; the library
        // leaves out products it does not know.
        for (QueryProductDetailsParams.Product p : params.products) {
            list.add(new ProductDetails(p.productId, p.productType, "offer-" + p.productId));
        }
        answer(new Runnable() {
            public void run() {
                responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list);
            }
        }, responseListener, null);
    }

    /**
     * The product type in params is ignored; every StandInPurchases entry is returned, whatever
     * its type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        final List<Purchase> owned = new ArrayList<>(StandInPurchases.owned);
        answer(new Runnable() {
            public void run() {
                responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned);
            }
        }, null, responseListener);
    }

    private void answer(Runnable ok, final ProductDetailsResponseListener p, final PurchasesResponseListener q) {
        if (ready) {
            main.post(ok);
            return;
        }
        final BillingResult down = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        main.post(new Runnable() {
            public void run() {
                if (p != null) p.onProductDetailsResponse(down, new ArrayList<ProductDetails>());
                if (q != null) q.onQueryPurchasesResponse(down, new ArrayList<Purchase>());
            }
        });
    }
}
