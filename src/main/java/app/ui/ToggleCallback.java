/*
 * Job callback that, after the job succeeds, reloads the VIP status fragment's subscriptions,
 * passing the flag given at construction.
 */
package app.ui;

import i.a.task.JobCallback;

public final class ToggleCallback implements JobCallback {
  public final VipStatusFragment outer;
  public final boolean enabled;

  @Override
  public final void onSuccess(Object result) {
    VipStatusFragment this$0 = this.outer;
    boolean enabled = this.enabled;
    // The success result must be a String, or this cast throws before the reload.
    String response = (String) result;
    this$0.loadSubscriptions(enabled);
  }

  public ToggleCallback(VipStatusFragment outer, boolean enabled) {
    this.outer = outer;
    this.enabled = enabled;
  }
}
