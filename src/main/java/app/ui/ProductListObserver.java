/*
 * Observer that takes a map of loaded billing ProductDetails and attaches each one to the
 * VipStatusFragment purchase entries whose package-detail JSON names the same productId. After
 * each match it rebinds that entry in the pager adapter. Every product is checked against every
 * entry, so one product can bind several entries, and entries with no match keep their old
 * details.
 */
package app.ui;

import androidx.lifecycle.Observer;
import java.util.Collection;
import java.util.Map;

import com.android.billingclient.api.ProductDetails;

import org.json.JSONObject;

public final /* synthetic */ class ProductListObserver implements Observer {
    public final /* synthetic */ VipStatusFragment f$0;

    public /* synthetic */ ProductListObserver(VipStatusFragment vipStatusFragment) {
        this.f$0 = vipStatusFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        VipStatusFragment vipStatusFragment = this.f$0;
        // Only the map's values are used; its keys play no part in the matching.
        Map map = (Map) obj;
        int defaultIndex = VipStatusFragment.DEFAULT_INDEX;
        // attach each loaded product to the list entry with the same productId
        for (ProductDetails details : (Collection<ProductDetails>) map.values()) {
            for (int index = 0; index < vipStatusFragment.purchases.size(); index++) {
                try {
                    // An entry whose package detail fails to parse, or has no productId, is
                    // skipped, and the loop goes on.
                    if (new JSONObject(vipStatusFragment.purchases.get(index).subscription.getPackageDetail()).getString("productId").equals(details.getProductId())) {
                        vipStatusFragment.purchases.get(index).productDetails = details;
                        vipStatusFragment.pagerAdapter.bindSubscription(vipStatusFragment.purchases.get(index));
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }
}
