/*
 * Opens the Play subscription management page for the VIP package through an ACTION_VIEW intent,
 * built from the package_detail "productId" and this app's package name.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONObject;

import app.util.AppHelper;

/**
 * The manage button of a VIP package page: opens the Play subscription management page for the
 * package's product id (package_detail "productId").
 */
public final class SubscribeClickListener implements View.OnClickListener {
    public final VipPackageFragment fragment;
    public final JSONObject packageDetail;

    public SubscribeClickListener(VipPackageFragment fragment, JSONObject packageDetail) {
        this.fragment = fragment;
        this.packageDetail = packageDetail;
    }

    /**
     * Fills productId into the "sku" query parameter and packageName into the "package" parameter,
     * in that order, after the fixed Play subscriptions path.
     */
    public static String manageUrl(String productId, String packageName) {
        return "https://play.google.com/store/account/subscriptions?sku=" + productId + "&package=" + packageName;
    }

    @Override
    public final void onClick(View view) {
        try {
            // A missing "productId", a detached fragment (requireContext) or a failed intent
            // launch all throw here; each is caught and logged, and nothing is opened.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    manageUrl(packageDetail.getString("productId"), fragment.requireContext().getPackageName()))));
        } catch (Exception e) {
            AppHelper.logException("VipPackageFragment", e);
        }
    }
}
