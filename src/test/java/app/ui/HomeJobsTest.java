package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.content.adapter.HomeDiscoverAdapter;
import app.content.adapter.HomeForYouAdapter;

import net.jalvovan.Jobs;
import net.jalvovan.MainActivity;
import net.jalvovan.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J16 badge, J18 For-you feed, J19-J26 the Discover rows, on the main screen of u1. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends Jobs {

  static int size(HomeDiscoverAdapter a, int type) throws Exception {
    for (JSONObject row : a.items) {
      if (row.getInt("item_type") == type) return ((List<?>) row.get("list")).size();
    }
    return -1;
  }

  @Test
  public void homeShowsBadgeFeedAndDiscoverRows() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    await(() -> main.findViewById(R.id.notification_badge) != null);
    assertTrue(((TextView) main.findViewById(R.id.notification_badge)).getText().length() > 0);

    await(() -> find(main, HomeForYouFragment.class) != null);
    HomeForYouAdapter feed = (HomeForYouAdapter) find(main, HomeForYouFragment.class).binding.recyclerView.getAdapter();
    await(() -> !feed.loading);
    assertFalse(feed.items.isEmpty());

    await(() -> find(main, HomeDiscoverFragment.class) != null);
    HomeDiscoverAdapter rows =
        (HomeDiscoverAdapter) find(main, HomeDiscoverFragment.class).binding.recyclerView.getAdapter();
    await(() -> {
      try {
        return size(rows, 0) > 0 && size(rows, 1) > 0 && size(rows, 2) > 0 && size(rows, 3) > 0
            && size(rows, 4) > 0 && size(rows, 5) > 0 && size(rows, 6) > 0;
      } catch (Exception e) {
        return false;
      }
    });
  }
}
