package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.content.adapter.FollowedContentAdapter;
import app.content.adapter.FollowedContentAdapter2;
import app.content.adapter.GenreDetailAdapter;
import app.content.adapter.UserHistoryAdapter;

import net.jalvovan.Jobs;
import net.jalvovan.MainActivity;
import net.jalvovan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J63 Profile tab: J65 saved content strip and list, J66 view history strip, list and deleting an entry. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends Jobs {

  static ProfileFragment profile(MainActivity main) throws Exception {
    main.bottomNavigation.setSelectedItemId(R.id.navigation_profile);
    await(() -> find(main, ProfileFragment.class) != null);
    return find(main, ProfileFragment.class);
  }

  @Test
  public void savedContentStripAndList() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    ProfileFragment profile = profile(main);
    FollowedContentAdapter2 strip = (FollowedContentAdapter2) profile.binding.sectionSevenList.getAdapter();
    await(() -> strip.items.size() == 1);
    profile.binding.firstListLayout.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    GenreDetailAdapter list =
        (GenreDetailAdapter) find(main, FollowedContentDetailFragment.class).binding.recyclerView.getAdapter();
    await(() -> list.items.size() == 1);
    assertEquals("c1", list.items.get(0).getId());
  }

  @Test
  public void viewHistoryStripListAndDelete() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    ProfileFragment profile = profile(main);
    FollowedContentAdapter strip = (FollowedContentAdapter) profile.binding.sectionEightList.getAdapter();
    await(() -> strip.items.size() == 2);
    profile.binding.secondListLayout.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    UserHistoryAdapter list = (UserHistoryAdapter) find(main, UserHistoryDetailFragment.class).binding.rcList.getAdapter();
    await(() -> list.items.size() == 2);
    String second = list.items.get(1).getHeader().getId();
    UserHistoryAdapter.ItemViewHolder row = ContentDetailJobsTest.row(find(main, UserHistoryDetailFragment.class).binding.rcList, 0);
    row.deleteButton.performClick();
    await(() -> list.items.size() == 1);
    assertEquals(second, list.items.get(0).getHeader().getId());
    await(() -> strip.items.size() == 1);
  }
}
