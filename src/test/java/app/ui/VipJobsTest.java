package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import net.jalvovan.Jobs;
import net.jalvovan.MainActivity;
import net.jalvovan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J75 VIP badge of a subscribed user (jalvovan-subscription), J72 the VIP page with its packages. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest extends Jobs {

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
