package app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzu;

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
        vipPackageFragment.isRegistered = java.lang.Boolean.TRUE;
        VipStatusFragment this0 = vipPackageFragment.parentFragment;
        String targetId = vipPackageFragment.subscriptionId;
        SubscriptionInfo activeSubscription = this0.activity.callSession;
        if (activeSubscription != null && !activeSubscription.plan.getPackageId().equals(targetId) && activeSubscription.plan.getStatus() == SubscriptionProto.SubscriptionStatus.Status.ACTIVE) {
            String planName = activeSubscription.plan.getPackageName();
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
        for (VipStatusFragment.PurchaseEntry apiEntry : this0.purchases) {
            if (apiEntry.subscription.getPackageId().equals(targetId)) {
                d.b.a.a.j_2 marketDetails = apiEntry.productDetails;
                if (marketDetails != null) {
                    List offers = marketDetails.h;
                    if (offers != null && offers.size() != 0) {
                        String offerToken = ((d.b.a.a.j_2.c_2) marketDetails.h.get(0)).a;
                        ArrayList productDetailsParamsList = new ArrayList(new ProductDetailsParamsList(this0, marketDetails, offerToken));
                        String targetAccountId = this0.getRepository().getAccountId();
                        boolean containsSkuDetailsParams = !productDetailsParamsList.isEmpty();
                        if (!containsSkuDetailsParams) {
                            throw new IllegalArgumentException("Details of the products must be provided.");
                        }
                        d.b.a.a.g_2.a firstParams = (d.b.a.a.g_2.a) productDetailsParamsList.get(0);
                        for (int i = 0; i < productDetailsParamsList.size(); i++) {
                            d.b.a.a.g_2.a paramsItem = (d.b.a.a.g_2.a) productDetailsParamsList.get(i);
                            if (paramsItem == null) {
                                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                            } else if (!(i == 0 || paramsItem.a.d_4.equals(firstParams.a.d_4) || paramsItem.a.d_4.equals("play_pass_subs"))) {
                                throw new IllegalArgumentException("All products should have same ProductType.");
                            }
                        }
                        String thePackageName = firstParams.a.b();
                        for (Object item : productDetailsParamsList) {
                            d.b.a.a.g_2.a available = (d.b.a.a.g_2.a) item;
                            if (!firstParams.a.d_4.equals("play_pass_subs") && !available.a.d_4.equals("play_pass_subs") && !thePackageName.equals(available.a.b())) {
                                throw new IllegalArgumentException("All products must have the same package name.");
                            }
                        }
                        d.b.a.a.g_2 flowParams = new d.b.a.a.g_2();
                        flowParams.a = containsSkuDetailsParams && !((d.b.a.a.g_2.a) productDetailsParamsList.get(0)).a.b().isEmpty();
                        flowParams.b = targetAccountId;
                        flowParams.c = null;
                        boolean hasOldToken = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                        if (hasOldToken && hasExternalTransactionId) {
                            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                        }
                        d.b.a.a.g_2.b_2 subscriptionUpdateParams = new d.b.a.a.g_2.b_2();
                        subscriptionUpdateParams.a = null;
                        subscriptionUpdateParams.c = 0;
                        subscriptionUpdateParams.d = 0;
                        subscriptionUpdateParams.b = null;
                        flowParams.d = subscriptionUpdateParams;
                        flowParams.f = new ArrayList<>();
                        flowParams.g = false;
                        flowParams.e = zzu.zzj(productDetailsParamsList);
                        BillingClientLifecycle lifecycle = this0.billingLifecycle;
                        MainActivity activity = this0.activity;
                        if (!lifecycle.billingClient.b()) {
                            Log.e("BillingLifecycle", "launchBillingFlow: BillingClient is not ready");
                        }
                        d.b.a.a.h_2 billingResult = lifecycle.billingClient.c(activity, flowParams);
                        Log.d("BillingLifecycle", "launchBillingFlow: BillingResponse " + billingResult.a_4 + " " + billingResult.b);
                    }
                }
            }
        }
    }

    public PurchaseClickListener(VipPackageFragment presenter2) {
        this.presenter = presenter2;
    }
}
