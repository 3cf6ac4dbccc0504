/*
 * Builds the profile screen as a fragment. onCreateView inflates the layout, checks that each
 * required view exists by ID and packs them into a DetailBinding, throwing with the missing view's
 * resource name if a lookup fails. onViewCreated then works on that view: it sizes views from
 * screen width, sets colors by night-mode setting, fills the user's avatar and names from the
 * application object, attaches three horizontal lists and the row click listeners, and observes a
 * shared LiveData. refreshChannelStatus reads a saved registration status from encrypted
 * preferences and needs the fields that onViewCreated assigns.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import java.util.Objects;

import net.jalvovan.MainApplication;
import net.jalvovan.R;
import net.jalvovan.lifecycle.GlobalLifecycle;

import app.binding.DetailBinding;
import app.content.adapter.FollowedContentAdapter;
import app.content.adapter.FollowedContentAdapter2;
import app.content.adapter.TopCreatorsAdapter;
import app.proto.AccountType;
import i.a.util.ImageUrls;
import app.util.AppHelper;

/**
 * The class keeps two handles on many views: the binding built in onCreateView and the public
 * fields found again by ID in onViewCreated. For a shared ID both point at the same view object,
 * so styling applied through either reaches the same widget.
 */
public class ProfileFragment extends Fragment {

    public static final int DEFAULT_STATE = 0;

    /**
     * Built in onCreateView before the view is returned, and null until then. onViewCreated
     * dereferences it without a null check, so it relies on the framework calling onCreateView
     * first.
     */
    public DetailBinding binding;

    /**
     * Assigned by findViewById in onViewCreated and null until that callback runs, so
     * refreshChannelStatus and any other reader must not run earlier.
     */
    public LinearLayout profileContainer;
    public FrameLayout profileHeaderContainer;
    public ImageView logo;
    public TextView cliphubLabel;

    /**
     * Row shown only while no channel registration status is saved; refreshChannelStatus switches
     * between it and userStatus.
     */
    public FrameLayout registerChannelContainer;

    /**
     * The avatar and the two name fields are filled from MainApplication.userInfo in
     * onViewCreated; userStatus is set only by refreshChannelStatus.
     */
    public ImageView userAvatar;
    public TextView userWelcomeLabel;
    public TextView userFullName;
    public TextView userUserName;
    public TextView userStatus;

    /**
     * versionText receives getAppVersionName() and versionContainer takes the
     * VersionClickListener; the rest of the row only gets colors.
     */
    public LinearLayout versionContainer;
    public FrameLayout versionMain;
    public ImageView versionIcon;
    public TextView versionLabel;
    public TextView versionText;
    public View versionBorder;

    /**
     * This method sets only colors and supportText's side margins on these views; the support
     * click listener goes on binding.secondOption instead.
     */
    public FrameLayout supportMain;
    public ImageView supportIcon;
    public TextView supportLabel;
    public TextView supportText;
    public View supportBorder;

    /**
     * The sign-out icon and label take their tint from a color resource rather than a hex literal,
     * and signOutContainer receives the sign-out listener.
     */
    public LinearLayout signOutContainer;
    public FrameLayout signOutMain;
    public ImageView signOutIcon;
    public TextView signOutLabel;
    public View signOutBorder;

    /**
     * Refresh Channel Status Refreshes the channel register status
     */
    public void refreshChannelStatus() {
        // The status is read from the encrypted preferences named fhsp under
        // register_channel_status, with an empty string passed as the fallback. getActivity() is
        // dereferenced directly, so the fragment must be attached when this is called.
        String channelStatus = ((MainApplication) getActivity().
                getApplication()).getEncryptedPrefs("fhsp").getString("register_channel_status", "");

        // Any non-empty value hides the register row and shows the status label. Only waiting and
        // approved set text, so an unrecognised non-empty value leaves the label visible with
        // whatever text it already had.
        if (!channelStatus.equals("")) {
            registerChannelContainer.setVisibility(View.GONE);
            userStatus.setVisibility(View.VISIBLE);

            if (channelStatus.equals("waiting")) {
                userStatus.setText(getString(R.string.pending));
            } else if (channelStatus.equals("approved")) {
                userStatus.setText(getString(R.string.channel_owner));
            }
        } else {
            // With an empty status the register row returns and the label hides, so calling this
            // again after the preference is emptied restores the unregistered layout.
            registerChannelContainer.setVisibility(View.VISIBLE);
            userStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Initialize and configure view interactions
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has returned the inflated root and set binding, so getView()
        // below returns that same root. The field lookups must come first because every later step
        // dereferences them; sizing and coloring follow, then user data, list adapters and click
        // listeners, the status refresh and finally the LiveData observer.
        super.onViewCreated(view, savedInstanceState);

        // Every ID looked up here is one that onCreateView already required, so none of these
        // calls returns null; a view missing from the layout would have thrown there first.
        profileContainer = getView().findViewById(R.id.profile_container);
        profileHeaderContainer = getView().findViewById(R.id.profile_header_container);
        logo = getView().findViewById(R.id.logo);
        cliphubLabel = getView().findViewById(R.id.cliphub_label);

        registerChannelContainer = getView().findViewById(R.id.register_channel_container);
        ImageView registerChannelIcon = getView().findViewById(R.id.register_channel_icon);

        CardView userAvatarContainer = getView().findViewById(R.id.user_avatar_container);
        userAvatar = getView().findViewById(R.id.user_avatar);
        userWelcomeLabel = getView().findViewById(R.id.user_welcome_label);
        userFullName = getView().findViewById(R.id.user_full_name);
        userUserName = getView().findViewById(R.id.user_user_name);
        userStatus = getView().findViewById(R.id.user_status);

        LinearLayout aboutContainer = getView().findViewById(R.id.about_container);
        versionContainer = getView().findViewById(R.id.version_container);
        versionMain = getView().findViewById(R.id.version_main);
        versionIcon = getView().findViewById(R.id.version_icon);
        versionLabel = getView().findViewById(R.id.version_label);
        versionText = getView().findViewById(R.id.version_text);
        versionBorder = getView().findViewById(R.id.version_border);

        LinearLayout supportContainer = getView().findViewById(R.id.support_container);
        supportMain = getView().findViewById(R.id.support_main);
        supportIcon = getView().findViewById(R.id.support_icon);
        supportLabel = getView().findViewById(R.id.support_label);
        supportText = getView().findViewById(R.id.support_text);
        supportBorder = getView().findViewById(R.id.support_border);

        signOutContainer = getView().findViewById(R.id.sign_out_container);
        signOutMain = getView().findViewById(R.id.sign_out_main);
        signOutIcon = getView().findViewById(R.id.sign_out_icon);
        signOutLabel = getView().findViewById(R.id.sign_out_label);
        signOutBorder = getView().findViewById(R.id.sign_out_border);

        // One inset shared by every side margin set below, derived from screen width by AppHelper,
        // so all padded sections line up at the same distance from the edges.
        int margins = AppHelper.percentOfScreenWidth(5.0);

        // Apply margins
        profileHeaderContainer.getLayoutParams().height = AppHelper.percentOfScreenWidthInt(133);
        ((FrameLayout.LayoutParams) supportText.getLayoutParams()).leftMargin = margins;
        ((FrameLayout.LayoutParams) supportText.getLayoutParams()).rightMargin = margins;

        // Width and height get the same helper argument, which keeps the logo square;
        // registerChannelContainer below is sized the same way.
        logo.getLayoutParams().width = AppHelper.percentOfScreenWidthInt(77);
        logo.getLayoutParams().height = AppHelper.percentOfScreenWidthInt(77);
        ((LinearLayout.LayoutParams) cliphubLabel.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidthInt(12);

        // The layout-param casts that follow must match each view's parent layout type, or they
        // throw ClassCastException here. The params are changed in place with no requestLayout
        // call, and the change takes effect when the view is laid out, which has not yet happened
        // during this callback.
        registerChannelContainer.getLayoutParams().width = AppHelper.percentOfScreenWidthInt(87);
        registerChannelContainer.getLayoutParams().height = AppHelper.percentOfScreenWidthInt(87);

        ((LinearLayout.LayoutParams) binding.sectionTenTitle.getLayoutParams()).leftMargin = margins;
        ((LinearLayout.LayoutParams) binding.sectionTenTitle.getLayoutParams()).rightMargin = margins;

        ((LinearLayout.LayoutParams) binding.sectionTenRow.getLayoutParams()).leftMargin = margins;
        ((LinearLayout.LayoutParams) binding.sectionTenRow.getLayoutParams()).rightMargin = margins;

        ((LinearLayout.LayoutParams) binding.sectionElevenRow.getLayoutParams()).leftMargin = margins;
        ((LinearLayout.LayoutParams) binding.sectionElevenRow.getLayoutParams()).rightMargin = margins;

        ((RelativeLayout.LayoutParams) binding.sectionFiveTitle.getLayoutParams()).leftMargin = margins;

        ((LinearLayout.LayoutParams) binding.sectionSixList.getLayoutParams()).leftMargin = margins;
        ((LinearLayout.LayoutParams) binding.sectionSixList.getLayoutParams()).rightMargin = margins;

        ((RelativeLayout.LayoutParams) binding.firstListTitle.getLayoutParams()).leftMargin = margins;
        ((RelativeLayout.LayoutParams) binding.firstListLayout.getLayoutParams()).rightMargin = margins;

        ((LinearLayout.LayoutParams) binding.sectionSevenList.getLayoutParams()).leftMargin = margins;
        ((LinearLayout.LayoutParams) binding.sectionSevenList.getLayoutParams()).rightMargin = margins;

        ((RelativeLayout.LayoutParams) binding.secondListTitle.getLayoutParams()).leftMargin = margins;
        ((RelativeLayout.LayoutParams) binding.secondListLayout.getLayoutParams()).rightMargin = margins;

        ((LinearLayout.LayoutParams) binding.sectionEightList.getLayoutParams()).leftMargin = margins;
        ((LinearLayout.LayoutParams) binding.sectionEightList.getLayoutParams()).rightMargin = margins;

        ((LinearLayout.LayoutParams) binding.contentLayout.getLayoutParams()).leftMargin = margins;
        ((LinearLayout.LayoutParams) binding.contentLayout.getLayoutParams()).rightMargin = margins;

        // Default night mode 1 is AppCompatDelegate.MODE_NIGHT_NO; any other mode value takes the
        // else branch. The two branches set identical colors except for the dividers and borders
        // from thirdDivider through signOutBorder and the sign-out color resource, so a color
        // meant for both modes has to be changed in both places.
        if (AppCompatDelegate.getDefaultNightMode() == 1) {
            profileContainer.setBackgroundColor(Color.WHITE);
            binding.sectionTenTitle.setTextColor(Color.parseColor("#3A3A3A"));
            userWelcomeLabel.setTextColor(Color.parseColor("#5E5E5E"));
            userFullName.setTextColor(Color.parseColor("#3A3A3A"));
            userUserName.setTextColor(Color.parseColor("#5E5E5E"));

            binding.headerDivider.setBackgroundColor(Color.parseColor("#E9E9E9"));
            binding.sectionFiveTitle.setTextColor(Color.parseColor("#3A3A3A"));
            binding.profileName.setTextColor(Color.parseColor("#5E5E5E"));
            // Each tinted ImageView must have a drawable, because getDrawable() is dereferenced
            // directly. SRC_ATOP keeps the icon's own alpha shape and paints the filter color over
            // it.
            binding.profileImage.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor("#5E5E5E"),
                    PorterDuff.Mode.SRC_ATOP));
            binding.thirdDivider.setBackgroundColor(Color.parseColor("#E9E9E9"));
            binding.thirdOptionIcon.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor("#3A3A3A"),
                    PorterDuff.Mode.SRC_ATOP));
            binding.thirdOptionText.setTextColor(Color.parseColor("#3A3A3A"));

            binding.firstDivider.setBackgroundColor(Color.parseColor("#E9E9E9"));
            binding.firstOptionIcon.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor("#3A3A3A"),
                    PorterDuff.Mode.SRC_ATOP));
            binding.firstOptionText.setTextColor(Color.parseColor("#3A3A3A"));

            // The version, support and sign-out rows are styled through the public fields and the
            // other option rows through binding; for the same IDs both reach the same views.
            versionBorder.setBackgroundColor(Color.parseColor("#E9E9E9"));
            versionIcon.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor("#3A3A3A"),
                    PorterDuff.Mode.SRC_ATOP));
            versionLabel.setTextColor(Color.parseColor("#3A3A3A"));
            versionText.setTextColor(Color.parseColor("#3A3A3A"));

            binding.secondDivider.setBackgroundColor(Color.parseColor("#E9E9E9"));
            binding.secondOptionIcon.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor("#3A3A3A"),
                    PorterDuff.Mode.SRC_ATOP));
            binding.secondOptionText.setTextColor(Color.parseColor("#3A3A3A"));

            supportBorder.setBackgroundColor(Color.parseColor("#E9E9E9"));
            supportIcon.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor("#3A3A3A"),
                    PorterDuff.Mode.SRC_ATOP));
            supportLabel.setTextColor(Color.parseColor("#3A3A3A"));
            supportText.setTextColor(Color.parseColor("#3A3A3A"));

            binding.fourthDivider.setBackgroundColor(Color.parseColor("#E9E9E9"));
            binding.fourthOptionIcon.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor("#3A3A3A"),
                    PorterDuff.Mode.SRC_ATOP));
            binding.fourthOptionText.setTextColor(Color.parseColor("#3A3A3A"));

            signOutBorder.setBackgroundColor(Color.parseColor("#E9E9E9"));
            // ContextCompat.getColor resolves the color resource against the fragment's context,
            // which is available while its view is being set up.
            signOutIcon.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.fuhu_primary_color),
                    PorterDuff.Mode.SRC_ATOP));
            signOutLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.fuhu_primary_color));
        } else {
            profileContainer.setBackgroundColor(Color.WHITE);
            binding.sectionTenTitle.setTextColor(Color.parseColor("#3A3A3A"));
            userWelcomeLabel.setTextColor(Color.parseColor("#5E5E5E"));
            userFullName.setTextColor(Color.parseColor("#3A3A3A"));
            userUserName.setTextColor(Color.parseColor("#5E5E5E"));

            binding.headerDivider.setBackgroundColor(Color.parseColor("#E9E9E9"));
            binding.sectionFiveTitle.setTextColor(Color.parseColor("#3A3A3A"));
            binding.profileName.setTextColor(Color.parseColor("#5E5E5E"));
            binding.profileImage.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor("#5E5E5E"),
                    PorterDuff.Mode.SRC_ATOP));
            // From this divider on, each divider and border in this branch uses #C4C4C4 where the
            // other branch uses #E9E9E9.
            binding.thirdDivider.setBackgroundColor(Color.parseColor("#C4C4C4"));
            binding.thirdOptionIcon.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor("#3A3A3A"),
                    PorterDuff.Mode.SRC_ATOP));
            binding.thirdOptionText.setTextColor(Color.parseColor("#3A3A3A"));

            binding.firstDivider.setBackgroundColor(Color.parseColor("#C4C4C4"));
            binding.firstOptionIcon.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor("#3A3A3A"),
                    PorterDuff.Mode.SRC_ATOP));
            binding.firstOptionText.setTextColor(Color.parseColor("#3A3A3A"));

            versionBorder.setBackgroundColor(Color.parseColor("#C4C4C4"));
            versionIcon.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor("#3A3A3A"),
                    PorterDuff.Mode.SRC_ATOP));
            versionLabel.setTextColor(Color.parseColor("#3A3A3A"));
            versionText.setTextColor(Color.parseColor("#3A3A3A"));

            binding.secondDivider.setBackgroundColor(Color.parseColor("#C4C4C4"));
            binding.secondOptionIcon.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor("#3A3A3A"),
                    PorterDuff.Mode.SRC_ATOP));
            binding.secondOptionText.setTextColor(Color.parseColor("#3A3A3A"));

            supportBorder.setBackgroundColor(Color.parseColor("#C4C4C4"));
            supportIcon.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor("#3A3A3A"),
                    PorterDuff.Mode.SRC_ATOP));
            supportLabel.setTextColor(Color.parseColor("#3A3A3A"));
            supportText.setTextColor(Color.parseColor("#3A3A3A"));

            binding.fourthDivider.setBackgroundColor(Color.parseColor("#C4C4C4"));
            binding.fourthOptionIcon.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(Color.parseColor("#3A3A3A"),
                    PorterDuff.Mode.SRC_ATOP));
            binding.fourthOptionText.setTextColor(Color.parseColor("#3A3A3A"));

            signOutBorder.setBackgroundColor(Color.parseColor("#C4C4C4"));
            signOutIcon.getDrawable().setColorFilter(new
                    PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.cliphub_orange),
                    PorterDuff.Mode.SRC_ATOP));
            signOutLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.cliphub_orange));
        }

        // The gradient length comes from the width of R.string.app_name measured with the label's
        // own paint, so the colors spread over exactly that string's width; any text past that
        // width keeps the last color because of CLAMP.
        float cliphubLabelWidth = cliphubLabel.getPaint().measureText(getString(R.string.app_name));
        // The gradient runs diagonally from the origin to (text width, text size). Positions is
        // null, so the five colors are spaced evenly, at 0, 0.25, 0.5, 0.75 and 1 of the way
        // along.
        LinearGradient textShader = new LinearGradient(0, 0, cliphubLabelWidth,
                cliphubLabel.getTextSize(), new
                int[]{Color.parseColor("#604397"), Color.parseColor("#a33f96"),
                Color.parseColor("#933292"), Color.parseColor("#803893"),
                Color.parseColor("#753b94")}, null, Shader.TileMode.CLAMP);
        // With a shader on its paint the label draws its text with the gradient instead of its
        // text color, and this persists across redraws until the shader is replaced.
        cliphubLabel.getPaint().setShader(textShader);

        // Everything in this block reads MainApplication.userInfo. Any exception, for example from
        // a null userInfo, is logged and skipped, which leaves the avatar and name views as
        // inflated while the rest of the method still runs.
        try {

            // Load user avatar
            Glide.with(requireContext())
                    .load(ImageUrls.toImageUrl(((MainApplication) requireActivity().getApplication()).userInfo.getAvatar()))
                    .centerCrop()
                    .into(userAvatar);

            // Load full name and user name
            userFullName.setText(((MainApplication) requireActivity().getApplication()).userInfo.getCode());
            // The handle gets an @ prefix, so a name of abc shows as @abc. The full-name view
            // above is filled from getCode(), not from a name getter.
            userUserName.setText("@" + ((MainApplication) requireActivity().getApplication()).userInfo.getName());

        } catch (Exception e) {
            // Logged under the ProfileFragment tag; nothing is shown to the user and no retry
            // happens.
            AppHelper.logException("ProfileFragment", e);
        }

        // Init and set adapter for Followed Channels list
        binding.sectionSixList.setLayoutManager(new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each list gets its own horizontal, non-reversed LinearLayoutManager, because a
        // RecyclerView layout manager cannot be attached to two lists at once. Fresh adapters are
        // built every time the view is created.
        binding.sectionSixList.setAdapter(new TopCreatorsAdapter(getActivity()));

        // Init and set adapter for Followed Content list
        binding.sectionSevenList.setLayoutManager(new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false));
        // FollowedContentAdapter2 here and FollowedContentAdapter below are separate adapter
        // types, each given the hosting activity.
        binding.sectionSevenList.setAdapter(new FollowedContentAdapter2(getActivity()));

        // Set open click listener for Followed Content More row
        binding.firstListLayout.setOnClickListener(new OpenContentDetailClickListener(this));

        // Init and set adapter for User History list
        binding.sectionEightList.setLayoutManager(new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.sectionEightList.setAdapter(new FollowedContentAdapter(getActivity()));
        // This and the other listener constructors below receive the fragment itself rather than a
        // view or context.
        binding.secondListLayout.setOnClickListener(new UserHistoryClickListener(this));

        // Set open listener for Settings row
        binding.thirdOption.setOnClickListener(new SettingsClickListener(this));

        // Set open listener for Blocked Channel row
        binding.firstOption.setOnClickListener(new BlockedChannelListListener(this));

        // Set app version
        versionText.setText(((MainApplication) getActivity().getApplication()).getAppVersionName());

        // Set click listener for Version row
        versionContainer.setOnClickListener(new VersionClickListener());

        // Set open click listener for Chat with Support row
        binding.secondOption.setOnClickListener(new ChatSupportClickListener(this));

        // Set click listener for Register Channel row
        registerChannelContainer.setOnClickListener(new RegisterChannelListener(this));

        // forNumber maps the stored integer to the enum and returns null for a number it does not
        // know; that case falls back to NORMAL.
        AccountType accountType = AccountType.forNumber(((MainApplication) getActivity().getApplication()).userInfo.getAccountType());
        if(accountType==null){
            accountType = AccountType.NORMAL;
        }
        // Every account type except CONTENT_CHANNEL, including the NORMAL fallback, sees
        // sectionFourRow. The listener below is attached in both cases, but a GONE view receives
        // no clicks.
        if (!accountType.equals(AccountType.CONTENT_CHANNEL)) {
            binding.sectionFourRow.setVisibility(View.VISIBLE);
        } else {
            binding.sectionFourRow.setVisibility(View.GONE);
        }

        // Set Delete Account click listener
        binding.sectionFourRow.setOnClickListener(new DeleteAccountClickListener(this));

        // Set Sign Out click listener
        signOutContainer.setOnClickListener(new SignOutClickListener(this));

        // Set visit Profile row listener
        binding.sectionTenRow.setOnClickListener(new ProfileClickListener(this));

        // Display channel register status
        refreshChannelStatus();

        // Attached after refreshChannelStatus has set the register row and status label from
        // preferences.
        binding.sectionElevenRow.setOnClickListener(new VipStatusClickListener(this));

        // Set vip status listener
        Objects.requireNonNull((MainApplication) requireActivity().getApplication());
        // The preceding requireNonNull throws if the application is null. Observing with
        // getViewLifecycleOwner ties the subscription to this view: LiveData removes the observer
        // when the view is destroyed and delivers its current value, if one is set, once the view
        // is started, so a recreated view gets a fresh observer and the latest state.
        GlobalLifecycle.getInstance().stateLiveData.observe(getViewLifecycleOwner(), new VipStatusObserver(this));

    }

    /**
     * Inflates the profile layout with attachToRoot false, since the fragment manager adds the
     * returned view to the container itself. The root is returned only when every required view is
     * found; otherwise NullPointerException names the first missing ID, so a layout that drops or
     * renames a view fails here rather than later in onViewCreated.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // Bind every view of the layout; the first missing one is reported below
        int id;
        // The labeled block is the failure path: any break jumps past the return to the throw, and
        // id still holds the failing ID because each lookup assigns it before searching.
        missingView:
        {
            // Lookups run in alphabetical order of their ID names, so the reported view is the
            // alphabetically first one missing, not the first in the layout tree; with both logo
            // and version_text absent, the error names logo.
            id = R.id.about_container;
            LinearLayout aboutContainer = view.findViewById(id);
            if (aboutContainer == null) {
                break missingView;
            }
            id = R.id.blocked_channel_border;
            View blockedChannelBorder = view.findViewById(id);
            if (blockedChannelBorder == null) {
                break missingView;
            }
            id = R.id.blocked_channel_container;
            LinearLayout blockedChannelContainer = view.findViewById(id);
            if (blockedChannelContainer == null) {
                break missingView;
            }
            id = R.id.blocked_channel_icon;
            ImageView blockedChannelIcon = view.findViewById(id);
            if (blockedChannelIcon == null) {
                break missingView;
            }
            id = R.id.blocked_channel_label;
            TextView blockedChannelLabel = view.findViewById(id);
            if (blockedChannelLabel == null) {
                break missingView;
            }
            id = R.id.blocked_channel_main;
            FrameLayout blockedChannelMain = view.findViewById(id);
            if (blockedChannelMain == null) {
                break missingView;
            }
            id = R.id.chat_with_support_border;
            View chatWithSupportBorder = view.findViewById(id);
            if (chatWithSupportBorder == null) {
                break missingView;
            }
            id = R.id.chat_with_support_container;
            LinearLayout chatWithSupportContainer = view.findViewById(id);
            if (chatWithSupportContainer == null) {
                break missingView;
            }
            id = R.id.chat_with_support_icon;
            ImageView chatWithSupportIcon = view.findViewById(id);
            if (chatWithSupportIcon == null) {
                break missingView;
            }
            id = R.id.chat_with_support_label;
            TextView chatWithSupportLabel = view.findViewById(id);
            if (chatWithSupportLabel == null) {
                break missingView;
            }
            id = R.id.chat_with_support_main;
            FrameLayout chatWithSupportMain = view.findViewById(id);
            if (chatWithSupportMain == null) {
                break missingView;
            }
            // The same view is found again in onViewCreated as cliphubLabel; both lookups return
            // the one object.
            id = R.id.cliphub_label;
            TextView cliphubLabelView = view.findViewById(id);
            if (cliphubLabelView == null) {
                break missingView;
            }
            id = R.id.content_setting_border;
            View contentSettingBorder = view.findViewById(id);
            if (contentSettingBorder == null) {
                break missingView;
            }
            id = R.id.content_setting_container;
            LinearLayout contentSettingContainer = view.findViewById(id);
            if (contentSettingContainer == null) {
                break missingView;
            }
            id = R.id.content_setting_icon;
            ImageView contentSettingIcon = view.findViewById(id);
            if (contentSettingIcon == null) {
                break missingView;
            }
            id = R.id.content_setting_label;
            TextView contentSettingLabel = view.findViewById(id);
            if (contentSettingLabel == null) {
                break missingView;
            }
            id = R.id.content_setting_main;
            FrameLayout contentSettingMain = view.findViewById(id);
            if (contentSettingMain == null) {
                break missingView;
            }
            id = R.id.delete_account_border;
            View deleteAccountBorder = view.findViewById(id);
            if (deleteAccountBorder == null) {
                break missingView;
            }
            id = R.id.delete_account_container;
            LinearLayout deleteAccountContainer = view.findViewById(id);
            if (deleteAccountContainer == null) {
                break missingView;
            }
            id = R.id.delete_account_icon;
            ImageView deleteAccountIcon = view.findViewById(id);
            if (deleteAccountIcon == null) {
                break missingView;
            }
            id = R.id.delete_account_label;
            TextView deleteAccountLabel = view.findViewById(id);
            if (deleteAccountLabel == null) {
                break missingView;
            }
            id = R.id.delete_account_main;
            FrameLayout deleteAccountMain = view.findViewById(id);
            if (deleteAccountMain == null) {
                break missingView;
            }
            id = R.id.logo;
            ImageView logoView = view.findViewById(id);
            if (logoView == null) {
                break missingView;
            }
            id = R.id.logo_container;
            LinearLayout logoContainer = view.findViewById(id);
            if (logoContainer == null) {
                break missingView;
            }
            id = R.id.profile_container;
            LinearLayout profileContainerView = view.findViewById(id);
            if (profileContainerView == null) {
                break missingView;
            }
            id = R.id.profile_followed_channel_border;
            View followedChannelBorder = view.findViewById(id);
            if (followedChannelBorder == null) {
                break missingView;
            }
            id = R.id.profile_followed_channel_label;
            TextView followedChannelLabel = view.findViewById(id);
            if (followedChannelLabel == null) {
                break missingView;
            }
            id = R.id.profile_followed_channel_more_container;
            LinearLayout followedChannelMoreContainer = view.findViewById(id);
            if (followedChannelMoreContainer == null) {
                break missingView;
            }
            id = R.id.profile_followed_channel_more_icon;
            ImageView followedChannelMoreIcon = view.findViewById(id);
            if (followedChannelMoreIcon == null) {
                break missingView;
            }
            id = R.id.profile_followed_channel_more_label;
            TextView followedChannelMoreLabel = view.findViewById(id);
            if (followedChannelMoreLabel == null) {
                break missingView;
            }
            // These RecyclerViews only need to exist here; this method sets no layout manager or
            // adapter on them.
            id = R.id.profile_followed_channel_recycler_view;
            RecyclerView followedChannelRecyclerView = view.findViewById(id);
            if (followedChannelRecyclerView == null) {
                break missingView;
            }
            id = R.id.profile_followed_content_border;
            View followedContentBorder = view.findViewById(id);
            if (followedContentBorder == null) {
                break missingView;
            }
            id = R.id.profile_followed_content_label;
            TextView followedContentLabel = view.findViewById(id);
            if (followedContentLabel == null) {
                break missingView;
            }
            id = R.id.profile_followed_content_more_container;
            LinearLayout followedContentMoreContainer = view.findViewById(id);
            if (followedContentMoreContainer == null) {
                break missingView;
            }
            id = R.id.profile_followed_content_more_label;
            TextView followedContentMoreLabel = view.findViewById(id);
            if (followedContentMoreLabel == null) {
                break missingView;
            }
            id = R.id.profile_followed_content_recycler_view;
            RecyclerView followedContentRecyclerView = view.findViewById(id);
            if (followedContentRecyclerView == null) {
                break missingView;
            }
            id = R.id.profile_header_container;
            FrameLayout profileHeaderContainerView = view.findViewById(id);
            if (profileHeaderContainerView == null) {
                break missingView;
            }
            id = R.id.profile_user_history_border;
            View userHistoryBorder = view.findViewById(id);
            if (userHistoryBorder == null) {
                break missingView;
            }
            id = R.id.profile_user_history_label;
            TextView userHistoryLabel = view.findViewById(id);
            if (userHistoryLabel == null) {
                break missingView;
            }
            id = R.id.profile_user_history_more_container;
            LinearLayout userHistoryMoreContainer = view.findViewById(id);
            if (userHistoryMoreContainer == null) {
                break missingView;
            }
            id = R.id.profile_user_history_more_label;
            TextView userHistoryMoreLabel = view.findViewById(id);
            if (userHistoryMoreLabel == null) {
                break missingView;
            }
            id = R.id.profile_user_history_recycler_view;
            RecyclerView userHistoryRecyclerView = view.findViewById(id);
            if (userHistoryRecyclerView == null) {
                break missingView;
            }
            id = R.id.register_channel_container;
            FrameLayout registerChannelContainerView = view.findViewById(id);
            if (registerChannelContainerView == null) {
                break missingView;
            }
            id = R.id.register_channel_icon;
            ImageView registerChannelIcon = view.findViewById(id);
            if (registerChannelIcon == null) {
                break missingView;
            }
            id = R.id.sign_out_border;
            View signOutBorderView = view.findViewById(id);
            if (signOutBorderView == null) {
                break missingView;
            }
            id = R.id.sign_out_container;
            LinearLayout signOutContainerView = view.findViewById(id);
            if (signOutContainerView == null) {
                break missingView;
            }
            id = R.id.sign_out_icon;
            ImageView signOutIconView = view.findViewById(id);
            if (signOutIconView == null) {
                break missingView;
            }
            id = R.id.sign_out_label;
            TextView signOutLabelView = view.findViewById(id);
            if (signOutLabelView == null) {
                break missingView;
            }
            id = R.id.sign_out_main;
            FrameLayout signOutMainView = view.findViewById(id);
            if (signOutMainView == null) {
                break missingView;
            }
            id = R.id.support_border;
            View supportBorderView = view.findViewById(id);
            if (supportBorderView == null) {
                break missingView;
            }
            id = R.id.support_container;
            LinearLayout supportContainer = view.findViewById(id);
            if (supportContainer == null) {
                break missingView;
            }
            id = R.id.support_icon;
            ImageView supportIconView = view.findViewById(id);
            if (supportIconView == null) {
                break missingView;
            }
            id = R.id.support_label;
            TextView supportLabelView = view.findViewById(id);
            if (supportLabelView == null) {
                break missingView;
            }
            id = R.id.support_main;
            FrameLayout supportMainView = view.findViewById(id);
            if (supportMainView == null) {
                break missingView;
            }
            id = R.id.support_text;
            TextView supportTextView = view.findViewById(id);
            if (supportTextView == null) {
                break missingView;
            }
            id = R.id.user_avatar;
            ImageView userAvatarView = view.findViewById(id);
            if (userAvatarView == null) {
                break missingView;
            }
            id = R.id.user_avatar_container;
            CardView userAvatarContainer = view.findViewById(id);
            if (userAvatarContainer == null) {
                break missingView;
            }
            id = R.id.user_full_name;
            TextView userFullNameView = view.findViewById(id);
            if (userFullNameView == null) {
                break missingView;
            }
            id = R.id.user_info_container;
            LinearLayout userInfoContainer = view.findViewById(id);
            if (userInfoContainer == null) {
                break missingView;
            }
            id = R.id.user_label;
            TextView userLabel = view.findViewById(id);
            if (userLabel == null) {
                break missingView;
            }
            id = R.id.user_status;
            TextView userStatusView = view.findViewById(id);
            if (userStatusView == null) {
                break missingView;
            }
            id = R.id.user_user_name;
            TextView userUserNameView = view.findViewById(id);
            if (userUserNameView == null) {
                break missingView;
            }
            id = R.id.user_vip_expire;
            TextView userVipExpire = view.findViewById(id);
            if (userVipExpire == null) {
                break missingView;
            }
            id = R.id.user_vip_status;
            LinearLayout userVipStatus = view.findViewById(id);
            if (userVipStatus == null) {
                break missingView;
            }
            id = R.id.user_vip_status_badge;
            CardView userVipStatusBadge = view.findViewById(id);
            if (userVipStatusBadge == null) {
                break missingView;
            }
            id = R.id.user_vip_status_icn;
            ImageView userVipStatusIcon = view.findViewById(id);
            if (userVipStatusIcon == null) {
                break missingView;
            }
            id = R.id.user_welcome_label;
            TextView userWelcomeLabelView = view.findViewById(id);
            if (userWelcomeLabelView == null) {
                break missingView;
            }
            id = R.id.version_border;
            View versionBorderView = view.findViewById(id);
            if (versionBorderView == null) {
                break missingView;
            }
            id = R.id.version_container;
            LinearLayout versionContainerView = view.findViewById(id);
            if (versionContainerView == null) {
                break missingView;
            }
            id = R.id.version_icon;
            ImageView versionIconView = view.findViewById(id);
            if (versionIconView == null) {
                break missingView;
            }
            id = R.id.version_label;
            TextView versionLabelView = view.findViewById(id);
            if (versionLabelView == null) {
                break missingView;
            }
            id = R.id.version_main;
            FrameLayout versionMainView = view.findViewById(id);
            if (versionMainView == null) {
                break missingView;
            }
            // Last lookup; code after this point runs only when every required ID resolved.
            id = R.id.version_text;
            TextView versionTextView = view.findViewById(id);
            if (versionTextView == null) {
                break missingView;
            }

            // The cast assumes the layout's root element is a NestedScrollView; any other root
            // type throws ClassCastException here, after all child checks have passed.
            NestedScrollView root = (NestedScrollView) view;
            // The root and then each view are passed in the same order they were checked. Adding a
            // required view means adding both a lookup above and an argument in the position the
            // DetailBinding constructor expects.
            binding = new DetailBinding(root, aboutContainer, blockedChannelBorder,
                    blockedChannelContainer, blockedChannelIcon, blockedChannelLabel, blockedChannelMain,
                    chatWithSupportBorder, chatWithSupportContainer, chatWithSupportIcon,
                    chatWithSupportLabel, chatWithSupportMain, cliphubLabelView,
                    contentSettingBorder, contentSettingContainer, contentSettingIcon,
                    contentSettingLabel, contentSettingMain,
                    deleteAccountBorder, deleteAccountContainer, deleteAccountIcon,
                    deleteAccountLabel, deleteAccountMain, logoView, logoContainer, profileContainerView,
                    followedChannelBorder, followedChannelLabel, followedChannelMoreContainer,
                    followedChannelMoreIcon, followedChannelMoreLabel, followedChannelRecyclerView,
                    followedContentBorder, followedContentLabel, followedContentMoreContainer,
                    followedContentMoreLabel, followedContentRecyclerView, profileHeaderContainerView,
                    userHistoryBorder, userHistoryLabel, userHistoryMoreContainer,
                    userHistoryMoreLabel, userHistoryRecyclerView,
                    registerChannelContainerView, registerChannelIcon,
                    signOutBorderView, signOutContainerView, signOutIconView, signOutLabelView, signOutMainView,
                    supportBorderView, supportContainer, supportIconView, supportLabelView,
                    supportMainView, supportTextView, userAvatarView, userAvatarContainer,
                    userFullNameView, userInfoContainer, userLabel, userStatusView,
                    userUserNameView, userVipExpire, userVipStatus, userVipStatusBadge,
                    userVipStatusIcon, userWelcomeLabelView, versionBorderView, versionContainerView,
                    versionIconView, versionLabelView, versionMainView, versionTextView);
            // Returned only on success; the framework then passes this same root to onViewCreated.
            return root;
        }
        // getResourceName gives the full package:type/entry form, so a missing logo produces a
        // message ending in id/logo. The exception propagates out of onCreateView.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
