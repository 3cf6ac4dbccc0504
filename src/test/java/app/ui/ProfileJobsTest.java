package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.content.adapter.FollowedContentAdapter;
import app.content.adapter.FollowedContentAdapter2;
import app.content.adapter.GenreDetailAdapter;
import app.content.adapter.HomeDiscoverAdapter;
import app.content.adapter.HomeForYouAdapter;
import app.content.adapter.UserHistoryAdapter;
import app.proto.SettingsProto.ToggleState;

import net.jalvovan.Jobs;
import net.jalvovan.MainActivity;
import net.jalvovan.R;
import net.jalvovan.SignInActivity;
import net.jalvovan.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J63 Profile tab: J65 saved content strip and list (J32 unsaving drops a card), J66 view history strip, list and deleting an entry; J71 your own page; J11 delete the account; J8/J68 English (and J13 the Discover rows, J56 a block from the For-you menu, J66 a history delete after it) and sensitive content in the settings; J82 report a content's copyright. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends Jobs {

  /**
   * Selects the tab on every call, so it also brings the profile back after other screens, and
   * returns the fragment once find sees it.
   */
  static ProfileFragment profile(MainActivity main) throws Exception {
    main.bottomNavigation.setSelectedItemId(R.id.navigation_profile);
    await(() -> find(main, ProfileFragment.class) != null);
    return find(main, ProfileFragment.class);
  }

  @Test
  public void savedContentStripAndListAndUnsavingFromTheDetailDropsItsCard() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    ProfileFragment profile = profile(main);
    FollowedContentAdapter2 strip = (FollowedContentAdapter2) profile.binding.sectionSevenList.getAdapter();
    // The saved strip holds exactly one card, c1, which the full list and the detail then use.
    await(() -> strip.items.size() == 1);
    profile.binding.firstListLayout.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    GenreDetailAdapter list =
        (GenreDetailAdapter) find(main, FollowedContentDetailFragment.class).binding.recyclerView.getAdapter();
    await(() -> list.items.size() == 1);
    assertEquals("c1", list.items.get(0).getId());

    // J32: unsaving it from its detail shows it unsaved there and drops its card from the strip.
    main.bottomNavigation.setSelectedItemId(R.id.navigation_home);
    ContentDetailJobsTest.openDetail(main, "c1");
    ContentDetailFragment detail = find(main, ContentDetailFragment.class);
    detail.binding.bottomBar.followContainer.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The strip adapter captured before leaving the tab must itself become empty, so it has to
    // follow the unsave without being looked up again.
    await(() -> strip.items.isEmpty());
    assertNotEquals(main.getString(R.string.saved), detail.binding.bottomBar.followText.getText().toString());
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
    // The second entry's id is kept so that, after row 0 is deleted, the one remaining entry can
    // be shown to be that one.
    String second = list.items.get(1).getHeader().getId();
    UserHistoryAdapter.ItemViewHolder row = ContentDetailJobsTest.row(find(main, UserHistoryDetailFragment.class).binding.rcList, 0);
    row.deleteButton.performClick();
    await(() -> list.items.size() == 1);
    assertEquals(second, list.items.get(0).getHeader().getId());
    // The profile history strip, captured earlier, must drop to one entry as well.
    await(() -> strip.items.size() == 1);
  }

  @Test
  public void ownProfileRowOpensTheUsersPageUnderTheirName() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    profile(main).binding.sectionTenRow.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Minh Reader", find(main, CreatorFragment.class).binding.name.getText().toString());
  }

  @Test
  public void deleteAccountSignsOutAndTheAccountCanNoLongerSignIn() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    profile(main).binding.sectionFourRow.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    // Deleting clears the stored uid in the fhsp prefs as well as opening sign-in.
    assertEquals("", app.getEncryptedPrefs("fhsp").getString("uid", ""));

    // The sign-in screen is built from the very intent the main screen started.
    SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, next).setup().get();
    ((EditText) signIn.binding.usernameInput).setText("reader");
    ((EditText) signIn.binding.passwordInput).setText("reader-pass");
    await(() -> { // the deletion request has no visible end: wait until the server has done it
      try {
        return !server.records("users").toString().contains("\"uid\":\"u1\"");
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
    // Sign-in is tried only once u1's record is gone from the server, so the toast awaited after
    // submit answers an account that no longer exists.
    signIn.findViewById(R.id.sign_in_submit).performClick();
    await(() -> ShadowToast.shownToastCount() > 0);
    // Background requests of the closed main screen may still sign out again; none opens it.
    for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
      assertNotEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
  }

  @Test
  public void englishInTheSettingsShowsTheProfileInEnglishTellsTheServerAndKeepsTheHomePagesRowsBlockAndHistoryWorking() throws Exception {
    // setup() takes the activity through create, start, resume and visible, so the profile can be
    // used as soon as config has loaded.
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch("u1", "sess-u1", null)).setup();
    await(() -> app.config != null);
    profile(main.get()).binding.thirdOption.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    find(main.get(), ContentSettingFragment.class).binding.languageEnglish.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The profile is fetched again, and its sign-out label must now read in English.
    assertEquals("Sign out", profile(main.get()).signOutLabel.getText().toString());
    await(() -> {
      try {
        // Takes the first record of the users collection to be u1.
        return server.records("users").getJSONObject(0).getString("language").equals("en"); // u1
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
    main.get().bottomNavigation.setSelectedItemId(R.id.navigation_home); // the main screen created again (J13)
    await(() -> find(main.get(), HomeDiscoverFragment.class).binding.recyclerView.getAdapter() != null);
    // The Discover adapter is looked up anew after the screen is created again, and some type-5
    // row must hold items.
    HomeDiscoverAdapter rows = (HomeDiscoverAdapter) find(main.get(), HomeDiscoverFragment.class).binding.recyclerView.getAdapter();
    await(() -> rows.items.stream().anyMatch(r -> r.optInt("item_type") == 5 && !((List<?>) r.opt("list")).isEmpty()));

    // J56 after it: blocking from a For-you item's menu closes the sheet and drops the channel's items.
    RecyclerView list = find(main.get(), HomeForYouFragment.class).binding.recyclerView;
    HomeForYouAdapter feed = (HomeForYouAdapter) list.getAdapter();
    await(() -> !feed.loading && !feed.items.isEmpty());
    // The owner of the first item is kept so that, after the block, no remaining item may have
    // that owner.
    String owner = feed.items.get(0).getContent().getHeader().getOwner().getId();
    ((HomeForYouAdapter.FeedHolder) ContentDetailJobsTest.row(list, 0)).optionButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The category row of the For-you item sheet carries the block label, as HomeJobsTest checks.
    find(main.get(), NewsFeedBottomSheet.class).binding.category.performClick();
    await(() -> find(main.get(), NewsFeedBottomSheet.class) == null);
    assertTrue(feed.items.stream().noneMatch(c -> c.getContent().getHeader().getOwner().getId().equals(owner)));

    // J66 after it: an entry deleted from the full history leaves the Discover history strip.
    List<?> strip = (List<?>) rows.items.stream().filter(r -> r.optInt("item_type") == 2).findFirst().get().opt("list");
    await(() -> strip.size() == 2);
    profile(main.get()).binding.secondListLayout.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    UserHistoryAdapter history = (UserHistoryAdapter) find(main.get(), UserHistoryDetailFragment.class).binding.rcList.getAdapter();
    await(() -> history.items.size() == 2);
    ContentDetailJobsTest.<UserHistoryAdapter.ItemViewHolder>row(find(main.get(), UserHistoryDetailFragment.class).binding.rcList, 0).deleteButton.performClick();
    await(() -> history.items.size() == 1);
    // Both the Discover history list and the profile strip must show one entry at once, with no
    // further wait after the history list shrinks.
    assertEquals(1, strip.size());
    assertEquals(1, ((FollowedContentAdapter) find(main.get(), ProfileFragment.class).binding.sectionEightList.getAdapter()).items.size());
  }

  @Test
  public void sensitiveContentSettingOutlastsAColdStart() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    profile(main).binding.thirdOption.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The one switch click must end as ENABLED once the user is restored through the splash below.
    find(main, ContentSettingFragment.class).binding.sensitiveContentSwitch.performClick();
    app.userInfo = null; // a new process restores the user from the stored session
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
        app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    // The continue button must be shown before it is clicked to reach the restored user.
    await(() -> splash.binding.continueButton.isShown());
    splash.binding.continueButton.performClick();
    await(() -> app.userInfo != null);
    assertEquals(ToggleState.ENABLED, app.userInfo.getState());
  }

  @Test
  public void copyrightReasonOpensTheOwnershipClaimAndASecondClaimIsAlreadyReported() throws Exception {
    MainActivity main = openMain("u1", "sess-u1", null);
    ContentDetailJobsTest.openDetail(main, "c1");
    File proof = new File(main.getCacheDir(), "proof.png");
    // A 4x4 PNG written to the cache dir serves as the proof image for both claims.
    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(proof));
    ReportContentOwnershipFragment first = claim(main, proof);
    await(() -> first.binding.layoutSuccess.isShown());
    // Back leaves the success view so the detail's report button can be reached for the second
    // claim.
    main.getOnBackPressedDispatcher().onBackPressed();
    claim(main, proof);
    // The second claim of the same content must answer with the report_already string as the
    // latest toast.
    await(() -> main.getString(R.string.report_already).equals(ShadowToast.getTextOfLatestToast()));
  }

  /** From the detail's report button: the copyright reason, the form filled with one proof image, sent. */
  private static ReportContentOwnershipFragment claim(MainActivity main, File proof) throws Exception {
    find(main, ContentDetailFragment.class).binding.bottomBar.reportContainer.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    for (TextView reason : find(main, ReportContentFragment2.class).reasonViews) {
      if (reason.getText().toString().equals("Vi phạm bản quyền")) reason.performClick();
    }
    shadowOf(Looper.getMainLooper()).idle();
    ReportContentOwnershipFragment claim = find(main, ReportContentOwnershipFragment.class);
    assertEquals("Vi phạm bản quyền", claim.getArguments().getString("reason"));
    // Name, contact and detail all get the same filler text so the form can be sent.
    for (EditText input : new EditText[] {claim.binding.nameInput, claim.binding.contactInput, claim.binding.detailInput}) {
      input.setText("Owner");
    }
    // The picker's result is handed straight to the callback as an OK result carrying the proof's
    // file Uri, so no picker activity is started.
    new ImagePickResultCallback(claim).onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof))));
    claim.binding.submitButton.performClick();
    return claim;
  }
}
