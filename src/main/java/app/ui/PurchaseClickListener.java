/*
 * Starts a Google Play subscription purchase for the package selected in VipPackageFragment. If
 * the user already holds a different subscription with ACTIVE status, a warning dialog naming that
 * plan is shown and no purchase starts. Otherwise every purchase entry whose package id matches
 * takes the first offer from its product details and launches the billing flow with the user's
 * account id attached.
 */
package app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

import app.proto.SubscriptionProto;
import i.a.util.SubscriptionInfo;

import net.jalvovan.MainActivity;
import net.jalvovan.lifecycle.BillingClientLifecycle;

import org.json.JSONObject;

public final class PurchaseClickListener implements android.view.View.OnClickListener {
    public final VipPackageFragment presenter;

    @Override
    public final void onClick(android.view.View view) {
        VipPackageFragment vipPackageFragment = this.presenter;
        // Set before any check, so it is TRUE even when the warning dialog stops the purchase.
        vipPackageFragment.isRegistered = java.lang.Boolean.TRUE;
        VipStatusFragment this0 = vipPackageFragment.parentFragment;
        String targetId = vipPackageFragment.subscriptionId;
        SubscriptionInfo activeSubscription = this0.activity.callSession;
        if (activeSubscription != null && !activeSubscription.plan.getPackageId().equals(targetId) && activeSubscription.plan.getStatus() == SubscriptionProto.SubscriptionStatus.Status.ACTIVE) {
            String planName = activeSubscription.plan.getPackageName();
            // Stays empty when the stored package detail is not JSON or has no productId; the
            // dialog still opens.
            String skuId = "";
            try {
                skuId = new JSONObject(activeSubscription.plan.getPackageDetail()).getString("productId");
            } catch (Exception e) {
            }
            Bundle args = new Bundle();
            args.putString("name", planName);
            args.putString("id", skuId);
            UniqueWarningDialog dialog = new UniqueWarningDialog();
            dialog.setArguments(args);
            dialog.show(this0.activity.getSupportFragmentManager(), "SubWarningDialog");
            return;
        }
        // Each matching entry launches its own flow; entries without product details or offers are
        // skipped without notice.
        for (VipStatusFragment.PurchaseEntry apiEntry : this0.purchases) {
            if (apiEntry.subscription.getPackageId().equals(targetId)) {
                ProductDetails marketDetails = apiEntry.productDetails;
                if (marketDetails != null) {
                    List offers = marketDetails.getSubscriptionOfferDetails();
                    if (offers != null && offers.size() != 0) {
                        // Only the first offer token is used, so any other offer for the product
                        // is never chosen.
                        String offerToken = marketDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                        String targetAccountId = this0.getRepository().getAccountId();
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(List.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(marketDetails).setOfferToken(offerToken).build()))
                                .setObfuscatedAccountId(targetAccountId).build();
                        BillingClientLifecycle lifecycle = this0.billingLifecycle;
                        MainActivity activity = this0.activity;
                        // This check only logs when the client is not ready; the launch call below
                        // runs either way, and its response code is logged.
                        if (!lifecycle.billingClient.isReady()) {
                            Log.e("BillingLifecycle", "launchBillingFlow: BillingClient is not ready");
                        }
                        BillingResult billingResult = lifecycle.billingClient.launchBillingFlow(activity, flowParams);
                        Log.d("BillingLifecycle", "launchBillingFlow: BillingResponse " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                    }
                }
            }
        }
    }

    public PurchaseClickListener(VipPackageFragment presenter2) {
        this.presenter = presenter2;
    }
}
