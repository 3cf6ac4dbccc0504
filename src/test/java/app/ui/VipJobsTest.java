/*
 * Exercises the VIP flows of a signed-in MainActivity under Robolectric. They cover the badge of a
 * user who already subscribes, the package pager, and buying and confirming a package through
 * purchases handed to the billing client with StandInPurchases.set. clearPurchases empties that
 * list after each test so no purchase carries over into the next one. Because the pull spinner
 * never finishes under Robolectric, pullToRefresh triggers a page's refresh directly.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StandInPurchases;

import java.lang.reflect.Field;

import net.jalvovan.Jobs;
import net.jalvovan.MainActivity;
import net.jalvovan.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J75 VIP badge of a subscribed user (jalvovan-subscription), J72 the VIP page with its packages, J73/J74 subscribe and confirm, J77 the welcome. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest extends Jobs {
  /** The store's token of the test's purchase (its one place). */
  static final String PURCHASE_TOKEN = "store-token-star";

  @After
  public void clearPurchases() {
    // Calling set with no purchases leaves the store empty, so a purchase set by one test can't
    // appear as owned in the next.
    StandInPurchases.set();
  }

  @Test
  public void aPurchaseTheStoreDidNotIssueIsRefused() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    // The product, package and account id match the current user, but the token is not one the
    // store issued.
    StandInPurchases.set(new Purchase("{\"productIds\": [\"vip_star_monthly\"], \"purchaseToken\": \"made-up-token\", "
        + "\"packageName\": \"net.jalvovan\", \"acknowledged\": true, \"obfuscatedAccountId\": \"" + app.userInfo.getAccountId() + "\"}", ""));
    // On the profile screen, sectionElevenRow leads to the VIP pages.
    ProfileJobsTest.profile(main).binding.sectionElevenRow.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // confirmButton only shows once the page has seen an owned purchase, so the test waits for it
    // before clicking.
    await(() -> find(main, VipPackageFragment.class) != null
        && find(main, VipPackageFragment.class).binding.confirmButton.getVisibility() == View.VISIBLE);
    find(main, VipPackageFragment.class).binding.confirmButton.performClick();
    VipStatusFragment vip = find(main, VipStatusFragment.class);
    // The refusal shows up as the alert in the status header.
    await(() -> vip.binding.headerBinding.alertRoot.getVisibility() == View.VISIBLE);
    // The server holds one subscription record, yet the badge stays hidden, so the refused
    // purchase grants nothing.
    assertEquals(1, server.records("subscriptions").length());
    assertEquals(View.GONE, main.findViewById(R.id.vip_badge).getVisibility());
  }

  @Test
  public void vipUserSeesTheBadgeAndThePackages() throws Exception {
    MainActivity main = openMain("u2", "sess-u2", null);
    // u2 already subscribes on the server side, so the badge appears with no purchase set in the
    // store.
    await(() -> main.findViewById(R.id.vip_badge).getVisibility() == View.VISIBLE);

    ProfileJobsTest.profile(main).binding.sectionElevenRow.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    await(() -> find(main, VipStatusFragment.class) != null
        && find(main, VipStatusFragment.class).binding.contentLayout.getVisibility() == View.VISIBLE);
    // Two packages are offered, one pager item each.
    assertEquals(2, find(main, VipStatusFragment.class).pagerAdapter.items.size());
  }

  @Test
  public void confirmingAPurchaseShowsTheActiveStateAndTheWelcome() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    await(() -> find(main, HomeFragment.class) != null);
    find(main, HomeFragment.class).binding.vipButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    VipStatusFragment vip = find(main, VipStatusFragment.class);
    // The pager fills from a server reply, so its items are awaited before the first one is taken.
    await(() -> vip.pagerAdapter.items.size() == 2);
    // Each pager item is a pair whose second value is the package's page fragment.
    VipPackageFragment star = (VipPackageFragment) vip.pagerAdapter.items.get(0).second;
    // binding stays null until the page's view exists, so it is checked before subscribeButton is
    // read.
    await(() -> star.binding != null && star.binding.subscribeButton.isShown());
    assertEquals(main.getString(R.string.vip_subscribe), ((TextView) star.binding.subscribeButton).getText().toString());
    // Clicking subscribe starts the purchase; the store's answer comes only through the purchase
    // set next.
    star.binding.subscribeButton.performClick();

    // The store then holds the purchase (made with the account id the app passes), acknowledged; a pull shows it.
    StandInPurchases.set(new Purchase(new JSONObject().put("productIds", new JSONArray().put("vip_star_monthly"))
        .put("purchaseToken", PURCHASE_TOKEN).put("packageName", app.getPackageName()).put("acknowledged", true)
        .put("obfuscatedAccountId", app.userInfo.getAccountId()).toString(), ""));
    // The refresh makes the page query the store again, which now returns the acknowledged
    // purchase and shows confirmButton.
    pullToRefresh(vip.binding.pullToRefresh);
    await(() -> star.binding.confirmButton.isShown());
    star.binding.confirmButton.performClick(); // no pull after it

    // Confirming alone must open the welcome and switch the page to its active state, with no
    // further refresh.
    await(() -> find(main, VipWelcomeFragment.class) != null);
    assertTrue(star.binding.activeLayout.isShown());
    assertFalse(star.binding.confirmButton.isShown());
  }

  /** A pull ends in the spinner's view animation, which Robolectric never ends: so this calls the page's refresh listener as that end does. */
  static void pullToRefresh(SwipeRefreshLayout page) throws Exception {
    // mListener is SwipeRefreshLayout's private field holding the refresh listener;
    // getDeclaredField throws NoSuchFieldException if the library has no field by that name.
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(page)).onRefresh();
  }
}
