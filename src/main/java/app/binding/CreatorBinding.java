package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import net.jalvovan.R;

/**
 * Views of fragment_creator: the channel header, its actions and the content/post tabs.
 */
public final class CreatorBinding {
    public final LinearLayout root;
    public final ImageView back;
    public final TextView name;
    public final ImageView share;
    public final ImageView report;
    public final ImageView block;
    public final FrameLayout noticeView;
    public final ImageView avatar;
    public final TextView description;
    public final ImageView donation;
    public final ImageView createPost;
    public final TextView follow;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public CreatorBinding(LinearLayout root, ImageView back, TextView name, ImageView share, ImageView report, ImageView block, FrameLayout noticeView, ImageView avatar, TextView description, ImageView donation, ImageView createPost, TextView follow, TabLayout tabLayout, ViewPager viewPager) {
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

    public static CreatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_creator, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CreatorBinding bind(View root) {
        // Tracks the id of the view being looked up, for the error message
        int missingId;
        findViews:
        {
            missingId = R.id.creator_back;
            ImageView back = root.findViewById(missingId);
            if (back == null) break findViews;
            missingId = R.id.creator_name;
            TextView name = root.findViewById(missingId);
            if (name == null) break findViews;
            missingId = R.id.creator_share;
            ImageView share = root.findViewById(missingId);
            if (share == null) break findViews;
            missingId = R.id.creator_report;
            ImageView report = root.findViewById(missingId);
            if (report == null) break findViews;
            missingId = R.id.creator_block;
            ImageView block = root.findViewById(missingId);
            if (block == null) break findViews;
            missingId = R.id.creator_notice;
            FrameLayout noticeView = root.findViewById(missingId);
            if (noticeView == null) break findViews;
            missingId = R.id.creator_avatar;
            ImageView avatar = root.findViewById(missingId);
            if (avatar == null) break findViews;
            missingId = R.id.creator_description;
            TextView description = root.findViewById(missingId);
            if (description == null) break findViews;
            missingId = R.id.creator_donation;
            ImageView donation = root.findViewById(missingId);
            if (donation == null) break findViews;
            missingId = R.id.creator_create_post;
            ImageView createPost = root.findViewById(missingId);
            if (createPost == null) break findViews;
            missingId = R.id.creator_follow;
            TextView follow = root.findViewById(missingId);
            if (follow == null) break findViews;
            missingId = R.id.creator_tab_layout;
            TabLayout tabLayout = root.findViewById(missingId);
            if (tabLayout == null) break findViews;
            missingId = R.id.creator_view_pager;
            ViewPager viewPager = root.findViewById(missingId);
            if (viewPager == null) break findViews;
            return new CreatorBinding((LinearLayout) root, back, name, share, report, block, noticeView, avatar, description, donation, createPost, follow, tabLayout, viewPager);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
