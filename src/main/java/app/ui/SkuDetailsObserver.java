/*
 * Fills each VipStatusFragment purchase entry with the ProductDetails whose product id matches the
 * one in the entry's package_detail JSON, then re-binds that entry in the pager adapter.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import org.json.JSONObject;

/**
 * Attaches the queried product details to the entries with the same productId and refreshes
 * their pages (the list form of ProductListObserver).
 */
public final class SkuDetailsObserver implements Observer<List<ProductDetails>> {
    public final VipStatusFragment fragment;

    public SkuDetailsObserver(VipStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<ProductDetails> list) {
        // A null list means nothing to attach, and the entries are left as they are.
        if (list == null) {
            return;
        }
        for (ProductDetails details : list) {
            // Every product is checked against every entry, so all entries that share a productId
            // receive the same details and each one is re-bound.
            for (VipStatusFragment.PurchaseEntry entry : fragment.purchases) {
                try {
                    // package_detail is parsed again for each comparison. An entry whose JSON has
                    // no "productId" throws, and the catch skips that pair.
                    if (new JSONObject(entry.subscription.getPackageDetail()).getString("productId").equals(details.getProductId())) {
                        entry.productDetails = details;
                        fragment.pagerAdapter.bindSubscription(entry);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }
}
