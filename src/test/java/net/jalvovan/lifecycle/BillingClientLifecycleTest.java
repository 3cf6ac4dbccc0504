package net.jalvovan.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StandInPurchases;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** BillingClientLifecycle with its activity: it connects, lists the asked products and publishes the owned purchases (only the test itself sets one). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingClientLifecycleTest {

  @After
  public void clearPurchases() {
    StandInPurchases.set();
  }

  @Test
  public void publishesProductsAndOwnedPurchases() throws Exception {
    BillingClientLifecycle billing = new BillingClientLifecycle(RuntimeEnvironment.getApplication());
    billing.skuIds = Collections.singletonList("vip_month");
    ActivityController<ComponentActivity> activity = Robolectric.buildActivity(ComponentActivity.class);
    activity.get().getLifecycle().addObserver(billing);
    activity.create();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(billing.billingClient.isReady());
    assertTrue(billing.purchases.getValue().isEmpty());
    assertEquals("vip_month", billing.productList.getValue().get("vip_month").getProductId());

    StandInPurchases.set(new Purchase("{\"productIds\":[\"vip_month\"],\"purchaseToken\":\"t1\"}", ""));
    billing.queryPurchases();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("t1", billing.purchases.getValue().get(0).getPurchaseToken());
  }
}
