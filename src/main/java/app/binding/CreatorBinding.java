/*
 * Binds the creator screen: header actions, channel details and controls, then a TabLayout over a
 * ViewPager, all under a LinearLayout root. inflate builds the layout and passes its root to bind.
 * bind finds all thirteen views by id in a fixed order and throws a NullPointerException naming
 * the first missing id. Linking the tabs to the pager is not done here, so a caller must do it,
 * for example with TabLayout.setupWithViewPager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.jalvovan.R;

/**
 * Views of fragment_creator: the channel header, its actions and the content/post tabs.
 */
public final class CreatorBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView report;

  @NonNull
  public final ImageView block;

  @NonNull
  public final FrameLayout noticeView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView donation;

  @NonNull
  public final ImageView createPost;

  @NonNull
  public final TextView follow;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Fourteen arguments in field order, copied without checks; seven are ImageViews, so swapped
   * ones still compile.
   */
  public CreatorBinding(@NonNull LinearLayout root, @NonNull ImageView back, @NonNull TextView name,
      @NonNull ImageView share, @NonNull ImageView report, @NonNull ImageView block,
      @NonNull FrameLayout noticeView, @NonNull ImageView avatar, @NonNull TextView description,
      @NonNull ImageView donation, @NonNull ImageView createPost, @NonNull TextView follow,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.root = root;
    this.back = back;
    this.name = name;
    this.share = share;
    this.report = report;
    this.block = block;
    this.noticeView = noticeView;
    this.avatar = avatar;
    this.description = description;
    this.donation = donation;
    this.createPost = createPost;
    this.follow = follow;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static CreatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false at inflate so the parent only lends layout parameters; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatorBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each step sets id, looks the view up and breaks on null. For example, with every view
    // present except creator_tab_layout, the first eleven lookups succeed and the break leaves id
    // at creator_tab_layout. The ViewPager is then never looked up, and the message names the tab
    // layout.
    missingId: {
      id = R.id.creator_back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.creator_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.creator_share;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.creator_report;
      ImageView report = rootView.findViewById(id);
      if (report == null) {
        break missingId;
      }

      id = R.id.creator_block;
      ImageView block = rootView.findViewById(id);
      if (block == null) {
        break missingId;
      }

      id = R.id.creator_notice;
      FrameLayout noticeView = rootView.findViewById(id);
      if (noticeView == null) {
        break missingId;
      }

      id = R.id.creator_avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.creator_description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.creator_donation;
      ImageView donation = rootView.findViewById(id);
      if (donation == null) {
        break missingId;
      }

      id = R.id.creator_create_post;
      ImageView createPost = rootView.findViewById(id);
      if (createPost == null) {
        break missingId;
      }

      id = R.id.creator_follow;
      TextView follow = rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      // tabLayout and viewPager are found as separate views, and bind does not connect them.
      id = R.id.creator_tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.creator_view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast is unchecked, so the root must be a LinearLayout or a ClassCastException is
      // thrown.
      return new CreatorBinding((LinearLayout) rootView, back, name, share, report, block,
          noticeView, avatar, description, donation, createPost, follow, tabLayout, viewPager);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message; it throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
