package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.content.adapter.BlockedChannelAdapter;
import app.content.adapter.CreatorContentAdapter;
import app.content.adapter.TopCreatorsAdapter;

import net.jalvovan.Jobs;
import net.jalvovan.MainActivity;
import net.jalvovan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J49 channel page (from the detail's channel name; from the Profile followed strip, J64), J50 its content tab, J55 follow / unfollow, J56 block it and J67 the blocked list. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest extends Jobs {

  @Test
  public void channelPageFromTheDetailFollowsThenUnfollows() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    ContentDetailJobsTest.openDetail(main, "c4");
    find(main, ContentDetailFragment.class).binding.followChannelLabel.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    CreatorFragment channel = find(main, CreatorFragment.class);
    assertEquals("u4", channel.creator.getUid());
    channel.binding.follow.performClick();
    assertEquals(main.getString(R.string.followed), channel.binding.follow.getText().toString());
    channel.binding.follow.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(main.getString(R.string.follow), channel.binding.follow.getText().toString());
  }

  @Test
  public void followedChannelStripOpensTheChannelWithItsContent() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    main.bottomNavigation.setSelectedItemId(R.id.navigation_profile);
    await(() -> find(main, ProfileFragment.class) != null);
    RecyclerView strip = find(main, ProfileFragment.class).binding.sectionSixList;
    await(() -> strip.getAdapter().getItemCount() > 0 && ((TopCreatorsAdapter) strip.getAdapter()).items.size() > 0);
    TopCreatorsAdapter.TopCreatorHolder holder = ContentDetailJobsTest.row(strip, 0);
    holder.root.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("u2", find(main, CreatorFragment.class).creator.getId());
    await(() -> find(main, ChannelContentFragment.class) != null);
    CreatorContentAdapter content =
        (CreatorContentAdapter) find(main, ChannelContentFragment.class).binding.recyclerView.getAdapter();
    await(() -> content.newLoaded && content.playlistLoaded);
    assertTrue(content.items.size() >= 2);
  }

  @Test
  public void blockedChannelLeavesAndShowsInTheBlockedList() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    ContentDetailJobsTest.openDetail(main, "c4");
    find(main, ContentDetailFragment.class).binding.followChannelLabel.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    find(main, CreatorFragment.class).binding.block.performClick();
    await(() -> find(main, CreatorFragment.class) == null);
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.blocked)));

    ProfileJobsTest.profile(main).binding.firstOption.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    BlockedChannelAdapter blocked =
        (BlockedChannelAdapter) find(main, BlockedChannelListFragment.class).binding.rcList.getAdapter();
    await(() -> blocked.blockedChannels.size() == 1);
    assertTrue(blocked.blockedChannels.get(0).toString().contains("inkwell"));
    assertFalse(find(main, BlockedChannelListFragment.class).binding.contentFrame.isShown());
  }
}
