package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StandInPurchases;

import net.jalvovan.Jobs;
import net.jalvovan.MainActivity;
import net.jalvovan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J75 VIP badge of a subscribed user (jalvovan-subscription), J72 the VIP page with its packages. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest extends Jobs {

  @After
  public void noPurchases() {
    StandInPurchases.set();
  }

  @Test
  public void aPurchaseTheStoreDidNotIssueIsRefused() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    StandInPurchases.set(new Purchase("{\"productIds\": [\"vip_star_monthly\"], \"purchaseToken\": \"made-up-token\", "
        + "\"packageName\": \"net.jalvovan\", \"acknowledged\": true, \"obfuscatedAccountId\": \"" + app.userInfo.getAccountId() + "\"}", ""));
    ProfileJobsTest.profile(main).binding.sectionElevenRow.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    await(() -> find(main, VipPackageFragment.class) != null
        && find(main, VipPackageFragment.class).binding.confirmButton.getVisibility() == View.VISIBLE);
    find(main, VipPackageFragment.class).binding.confirmButton.performClick();
    VipStatusFragment vip = find(main, VipStatusFragment.class);
    await(() -> vip.binding.headerBinding.alertRoot.getVisibility() == View.VISIBLE);
    assertEquals(1, server.records("subscriptions").length());
    assertEquals(View.GONE, main.findViewById(R.id.vip_badge).getVisibility());
  }

  @Test
  public void vipUserSeesTheBadgeAndThePackages() throws Exception {
    MainActivity main = openMain("u2", "sess-u2", null);
    await(() -> main.findViewById(R.id.vip_badge).getVisibility() == View.VISIBLE);

    ProfileJobsTest.profile(main).binding.sectionElevenRow.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    await(() -> find(main, VipStatusFragment.class) != null
        && find(main, VipStatusFragment.class).binding.contentLayout.getVisibility() == View.VISIBLE);
    assertEquals(2, find(main, VipStatusFragment.class).pagerAdapter.items.size());
  }
}
