/*
 * Job callback that, after the job succeeds, acknowledges the stored purchase entry on the VIP
 * status fragment.
 */
package app.ui;

import i.a.task.JobCallback;

public final class SubmitCallback implements JobCallback {
  public final VipStatusFragment outer;
  public final VipStatusFragment.PurchaseEntry item;

  @Override
  public final void onSuccess(Object result) {
    VipStatusFragment this$0 = this.outer;
    VipStatusFragment.PurchaseEntry travel_item = this.item;
    // The success result must be a String, or this cast throws before the purchase is
    // acknowledged.
    String response = (String) result;
    this$0.acknowledgePurchase(travel_item);
  }

  public SubmitCallback(VipStatusFragment outer, VipStatusFragment.PurchaseEntry item) {
    this.outer = outer;
    this.item = item;
  }
}
