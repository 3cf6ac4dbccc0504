/*
 * Robolectric tests of the notification tab and of an expired session on the main screen. Two
 * tests select the notification item of the bottom navigation and await the NotificationFragment
 * with a NotificationAdapter attached. One then checks the list's first id, the other opens a
 * reply notification into CommentDetailFragment. The third opens the main screen with a key the
 * server rejects and checks that signing out happens once: one start of SignInActivity, one toast
 * and a cleared stored key.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.content.adapter.CommentReplyAdapter;
import app.content.adapter.NotificationAdapter;

import net.jalvovan.Jobs;
import net.jalvovan.MainActivity;
import net.jalvovan.R;
import net.jalvovan.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J61 notification list (jalvovan-notification), J62 opening a reply notification to its thread (J43); J12/J98 a wrong session key signs out once, on the first reply's expired status. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest extends Jobs {

  @Test
  public void notificationTabListsTheUsersNotifications() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    main.bottomNavigation.setSelectedItemId(R.id.navigation_notification);
    // The adapter check is part of the wait because the fragment can exist before its list adapter
    // is set.
    await(() -> find(main, NotificationFragment.class) != null
        && find(main, NotificationFragment.class).recyclerView.getAdapter() instanceof NotificationAdapter);
    NotificationAdapter list = (NotificationAdapter) find(main, NotificationFragment.class).recyclerView.getAdapter();
    assertEquals("n2", list.items.get(0).getString("id"));
  }

  @Test
  public void replyNotificationOpensTheThreadWithItsReplies() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    main.bottomNavigation.setSelectedItemId(R.id.navigation_notification);
    await(() -> find(main, NotificationFragment.class) != null
        && find(main, NotificationFragment.class).recyclerView.getAdapter() instanceof NotificationAdapter);
    NotificationAdapter list = (NotificationAdapter) find(main, NotificationFragment.class).recyclerView.getAdapter();
    int n1 = 0;
    while (!list.items.get(n1).getString("id").equals("n1")) n1++;
    ContentDetailJobsTest.row(find(main, NotificationFragment.class).recyclerView, n1).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    CommentReplyAdapter thread =
        (CommentReplyAdapter) find(main, CommentDetailFragment.class).binding.listReplies.getAdapter();
    // At least two comments are awaited so index 1 exists; that entry's string must contain cm2.
    await(() -> thread.comments.size() >= 2);
    assertTrue(thread.comments.get(1).contains("cm2"));
  }

  @Test
  public void expiredSessionGoesBackToSignIn() throws Exception {
    MainActivity main = openMain("u1", "expired-key", null);
    Intent[] next = new Intent[1];
    // The one-slot array lets the lambda keep the intent it polled, since a lambda cannot assign a
    // local variable; await repeats until some activity start is recorded.
    await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(SignInActivity.class.getName(), next[0].getComponent().getClassName());
    assertEquals("", app.getEncryptedPrefs("fhsp").getString("session_key", ""));
    assertEquals(true, main.isFinishing());
    assertEquals("Phiên đã hết hạn, vui lòng đăng nhập lại", ShadowToast.getTextOfLatestToast());
    // The main screen's other failing requests sign out no more.
    assertEquals(1, ShadowToast.shownToastCount());
    assertEquals(null, shadowOf(app).getNextStartedActivity());
  }
}
