/*
 * Connects to Play Billing when the observed owner reaches ON_CREATE and ends the connection at
 * ON_DESTROY if the client is still ready. Once setup reports OK, it queries the subscription
 * details for skuIds and the owned subscriptions. The client calls back into this same object,
 * which posts the results to LiveData. A purchase flow result posts to both purchaseUpdateEvent
 * and purchases. skuIds must be filled before setup finishes, or querySkuDetails returns without
 * asking; calling it again later repeats the query.
 */
package net.jalvovan.lifecycle;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one Play Billing connection (MainApplication.getBillingLifecycle), opened while the
 * observing activity lives. Subscription products (skuIds) and owned purchases are published as
 * LiveData for VipStatusFragment; a finished purchase flow is published in purchaseUpdateEvent.
 */
public class BillingClientLifecycle implements LifecycleEventObserver, PurchasesUpdatedListener,
        BillingClientStateListener, ProductDetailsResponseListener, PurchasesResponseListener {

    private static final String TAG = "BillingLifecycle";

    public static volatile BillingClientLifecycle instance;

    public final Application app;

    /**
     * Null until ON_CREATE, and the query methods return early while it is null.
     */
    public BillingClient billingClient;

    /**
     * Product ids that are queried as subscriptions; an empty list makes querySkuDetails do
     * nothing.
     */
    public List<String> skuIds = new ArrayList<>();

    /**
     * Set only by onPurchasesUpdated, so observers learn of a just-finished purchase flow, while
     * purchases also receives query results.
     */
    public final MutableLiveData<List<Purchase>> purchaseUpdateEvent = new MutableLiveData<>();

    public final MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();

    /** The loaded products by product id. */
    public final MutableLiveData<Map<String, ProductDetails>> productList = new MutableLiveData<>();

    /** The loaded products as the store listed them. */
    public final MutableLiveData<List<ProductDetails>> skuDetails = new MutableLiveData<>();

    public BillingClientLifecycle(Application app) {
        this.app = app;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // A new client is built on each ON_CREATE, with this object as its purchase listener.
            // The billing library requires enablePendingPurchases before build.
            billingClient = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build();
            // A freshly built client is not yet connected, so startConnection runs and later
            // reports to onBillingSetupFinished.
            if (!billingClient.isReady()) {
                billingClient.startConnection(this);
            }
        } else if (event == Lifecycle.Event.ON_DESTROY && billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        Log.d(TAG, "onBillingSetupFinished: " + result.getResponseCode() + " " + result.getDebugMessage());
        // Both queries run only after a successful setup; any other code leaves the LiveData
        // unset.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            querySkuDetails();
            queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    public void querySkuDetails() {
        if (billingClient == null || skuIds.isEmpty()) {
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : skuIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id).setProductType(BillingClient.ProductType.SUBS).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), this);
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "onProductDetailsResponse: " + result.getResponseCode() + " " + result.getDebugMessage());
            return;
        }
        // Indexes the products by id. If two entries shared an id, the later one would replace the
        // earlier in the map, while skuDetails keeps both. For example, ids a and b give a map
        // with keys a and b.
        Map<String, ProductDetails> byId = new HashMap<>();
        for (ProductDetails d : details) {
            byId.put(d.getProductId(), d);
        }
        // postValue may be called from any thread and delivers the value on the main thread, so
        // observers see it later, not during this call.
        skuDetails.postValue(details);
        productList.postValue(byId);
    }

    public void queryPurchases() {
        if (billingClient == null) {
            return;
        }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build(), this);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // A non-OK response leaves the last posted list in place.
            purchases.postValue(list);
        } else {
            Log.w(TAG, "onQueryPurchasesResponse: " + result.getResponseCode() + " " + result.getDebugMessage());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        Log.d(TAG, "onPurchasesUpdated: " + result.getResponseCode() + " " + result.getDebugMessage());
        // A null list or a non-OK code, such as a user cancelling, posts nothing.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            purchaseUpdateEvent.postValue(list);
            // purchases is replaced with the flow's list, not merged with the subscriptions
            // already owned.
            purchases.postValue(list);
        }
    }
}
