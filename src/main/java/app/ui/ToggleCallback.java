package app.ui;

import i.a.task.JobCallback;

/**
 * After the toggle job succeeds, it reloads subscriptions with the same enabled flag the job was
 * started with.
 */
public final class ToggleCallback implements JobCallback {
  public final VipStatusFragment.ToggleListener outer;
  public final boolean enabled;

  @Override
  public final void onSuccess(Object result) {
    VipStatusFragment.ToggleListener this$0 = this.outer;
    boolean enabled = this.enabled;
    String response = (String) result;
    this$0.fragment.loadSubscriptions(enabled);
  }

  public ToggleCallback(VipStatusFragment.ToggleListener outer, boolean enabled) {
    this.outer = outer;
    this.enabled = enabled;
  }
}
