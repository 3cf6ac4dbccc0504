/*
 * Click listener that passes the purchase entry it was built with to acknowledgePurchase on the
 * presenter's parent fragment.
 */
package app.ui;

public final class ProductClickListener implements android.view.View.OnClickListener {
    public final VipPackageFragment presenter;
    public final VipStatusFragment.PurchaseEntry product;

    @Override
    public final void onClick(android.view.View view) {
        VipPackageFragment vipPackageFragment = this.presenter;
        vipPackageFragment.parentFragment.acknowledgePurchase(this.product);
    }

    public ProductClickListener(VipPackageFragment presenter2, VipStatusFragment.PurchaseEntry product2) {
        this.presenter = presenter2;
        this.product = product2;
    }
}
