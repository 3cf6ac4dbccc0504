package app.ui;

import androidx.lifecycle.Observer;
import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class PurchasesObserver implements Observer {
    public final VipStatusFragment fragment;

    public PurchasesObserver(VipStatusFragment vipStatusFragment) {
        this.fragment = vipStatusFragment;
    }

    /**
     * Matches each purchase against every listed product by its "productId" and the first entry of
     * purchase.getProducts(). A match stores the purchase and refreshes that page, and a parse failure skips
     * only that product.
     */
    @Override
    public final void onChanged(Object obj) {
        VipStatusFragment vipStatusFragment = this.fragment;
        Objects.requireNonNull(vipStatusFragment);
        Iterator it = ((List) obj).iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            int i = 0;
            while (i < vipStatusFragment.purchases.size()) {
                try {
                    if (vipStatusFragment.purchases.get(i).productDetails.getProductId().equals(purchase.getProducts().get(0))) {
                        vipStatusFragment.purchases.get(i).purchase = purchase;
                        vipStatusFragment.pagerAdapter.bindSubscription(vipStatusFragment.purchases.get(i));
                    }
                } catch (Exception e2) {
                    e2.getMessage();
                }
                i++;
            }
        }
    }
}
