/*
 * Observer for a billing purchase list. Each purchase that is not yet acknowledged is registered
 * with the server through AppHelper.purchaseSubscription, with its package name, product id and
 * purchase token. A TaskCallback on the VipStatusFragment handles each reply. A null list is
 * ignored.
 */
package app.ui;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Objects;

import app.util.AppHelper;

public final class PurchaseObserver implements Observer {
    public final VipStatusFragment fragment;

    @Override
    public final void onChanged(Object o) {
        VipStatusFragment fragment = this.fragment;
        List<Purchase> purchases = (List<Purchase>) o;
        Objects.requireNonNull(fragment);
        if (purchases != null) {
            Log.d("VipStatusFragment", purchases.toString());
            for (Purchase purchase : purchases) {
                // Acknowledged purchases are skipped, so only pending ones are sent for
                // registration.
                if (purchase.isAcknowledged()) {
                    continue;
                }

                // Only the first product id of the purchase is sent.
                String productId = (String) purchase.getProducts()
                        .get(0);
                Log.d("VipStatusFragment",
                        "Register purchase with product: " + productId + ", token: " + purchase);

                String packageName = purchase.getPackageName();
                String purchaseToken = purchase.getPurchaseToken();
                TaskCallback callback = new TaskCallback(fragment);
                AppHelper.purchaseSubscription(fragment.activity, packageName,
                        productId, purchaseToken, callback);
            }
        }
    }

    public PurchaseObserver(VipStatusFragment fragment) {
        this.fragment = fragment;
    }
}
