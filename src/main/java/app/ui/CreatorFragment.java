/*
 * Builds a channel page from the Entry3 card it is opened with, then asks the "accounts" service
 * for the full ChannelInfo and draws the page again from that. onViewCreated connects each header
 * button to its listener class, calls showChannel to draw from the card, and only then calls
 * loadChannel. loadChannel's deliver sets up the tab pager whether or not the load succeeded,
 * using the loaded channel when there is one. The follow state is kept in the following field,
 * which updateFollowButton, updateChannelStatus and updateFollow share. updateFollow sets it
 * before the server replies and sets it back if the server refuses. addPost needs the pager that
 * loadChannel's deliver creates.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.protobuf.AbstractMessageLite;

import org.zeromq.ZMsg;

import app.binding.CreatorBinding;
import app.content.adapter.ChannelPostAdapter;
import app.content.adapter.CreatorPagerAdapter;
import app.helper.MathUtils;
import app.proto.SettingsProto.Config;
import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.Page;
import app.proto.SettingsProto.RelationAction;
import app.proto.VideoSettings.ChannelFollowRequest;
import app.proto.VideoSettings.ChannelInfo;
import app.proto.VideoSettings.ContentSettingsWrapper;
import app.proto.VideoSettings.ResultCode;
import app.proto.VideoSettings.UserActionResponse;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import i.a.util.ImageUrls;
import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;
import net.jalvovan.R;

/**
 * A channel's page: header with follow, share, report, block, donation and create-post actions,
 * and two tabs (content, posts). Arguments: "creator" (Entry3), "tab".
 */
public class CreatorFragment extends Fragment {

    public CreatorBinding binding;
    /**
     * Taken in onViewCreated and used by the background jobs; updateFollow casts it to
     * MainActivity, so follow changes need that host.
     */
    public FragmentActivity activity;
    public Entry3 creator;
    /** The same channel card as creator; the share link is built from its id. */
    public Entry3 channel;
    /** The loaded channel with its donation message; the donation button shows only once it is known. */
    public ChannelInfo channelInfo;
    /** The signed-in user. */
    public Config userProfile;
    /**
     * False until a successful loadChannel, updateChannelStatus or updateFollow sets it;
     * updateFollowButton reads only this field.
     */
    public boolean following;
    /**
     * Null until loadChannel's deliver runs; an addPost call before then throws a
     * NullPointerException, which its catch logs.
     */
    public CreatorPagerAdapter pagerAdapter;

    /**
     * The creator card goes into the arguments as a Serializable and is read back in
     * onViewCreated.
     */
    public static CreatorFragment newInstance(Entry3 creator, String tab) {
        Bundle args = new Bundle();
        args.putSerializable("creator", creator);
        args.putString("tab", tab);
        CreatorFragment fragment = new CreatorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CreatorBinding.inflate(inflater, container, false);
        return binding.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        creator = (Entry3) getArguments().getSerializable("creator");
        // Both fields start as the same card, and a successful load replaces both together.
        channel = creator;
        // This can be null, and showChannel then treats the page as someone else's channel.
        userProfile = ((MainApplication) activity.getApplication()).userInfo;
        // Drawing from the card first fills the header at once; donation stays hidden because
        // channelInfo is still null.
        showChannel();

        binding.back.setOnClickListener(new CloseFragmentListener(this));
        binding.follow.setOnClickListener(new FollowClickListener(this));
        binding.share.setOnClickListener(new ShareChannelListener(this));
        binding.report.setOnClickListener(new ReportCreatorClickListener(this));
        binding.block.setOnClickListener(new SubmitClickListener2(this));
        binding.donation.setOnClickListener(new ChannelDonationClickListener(this));
        binding.createPost.setOnClickListener(new CreatePostClickListener(this));
        binding.noticeView.setOnClickListener(new HideViewClickListener2(this));
        loadChannel();
    }

    /** Shows the channel as the page was opened with it, then as loaded. */
    public void showChannel() {
        binding.name.setText(creator.getName());
        binding.description.setText(creator.getDescription());
        // With an empty URI no load is started, so the avatar view keeps whatever it already
        // shows.
        if (!creator.getProfilePictureUri().equals("")) {
            Glide.with(this).load(ImageUrls.toImageUrl(creator.getProfilePictureUri())).into(binding.avatar);
        }
        // The owner sees create-post instead of follow, report and block.
        boolean own = userProfile != null && (creator.getUid().equals(userProfile.getUid())
                || (!creator.getId().equals("") && creator.getId().equals(userProfile.getChannel().getChannelId())));
        binding.createPost.setVisibility(own ? View.VISIBLE : View.GONE);
        binding.follow.setVisibility(own ? View.GONE : View.VISIBLE);
        binding.report.setVisibility(own ? View.GONE : View.VISIBLE);
        binding.block.setVisibility(own ? View.GONE : View.VISIBLE);
        binding.donation.setVisibility(channelInfo != null ? View.VISIBLE : View.GONE);
        updateFollowButton();
    }

    /**
     * Loads the whole channel by what the page was opened with (id, owner uid or username), its
     * donation message and whether the user follows it; then the tabs.
     */
    public void loadChannel() {
        // load runs the request and returns null on any exception or missing reply; deliver takes
        // that result.
        new AsyncTaskRunner<>(new BackgroundJob() {
            @Override
            public Object load() {
                ChannelInfo result = null;
                try {
                    AbstractMessageLite request = AppHelper.buildChannelInfoRequest(activity, creator);
                    ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    try {
                        ZMsg msg = new ZMsg();
                        msg.add(request.toByteArray());
                        // The first frame of the reply holds a ContentSettingsWrapper whose
                        // payload is parsed again as the ChannelInfo.
                        ZMsg reply = client.request("accounts", msg);
                        if (reply != null) {
                            result = ChannelInfo.parseFrom(ContentSettingsWrapper.parseFrom(reply.pop().getData()).getPayload());
                            reply.destroy();
                        }
                    } finally {
                        // The client is closed in every case, even when building the request or
                        // parsing the reply throws.
                        client.close();
                    }
                } catch (Exception ex) {
                    AppHelper.logException("CreatorFragment", ex);
                }
                return result;
            }

            @Override
            public void deliver(Object result) {
                try {
                    // On null or a non-success status the card and the follow state stay as they
                    // were, but the tabs below are still created.
                    if (result != null && ((ChannelInfo) result).getStatus() == ResultCode.SUCCESS) {
                        channelInfo = (ChannelInfo) result;
                        // Replacing creator means the tabs and the uid match in
                        // updateChannelStatus use the loaded channel.
                        creator = channel = channelInfo.getChannel();
                        following = channelInfo.getFollowing();
                        showChannel();
                    }
                    pagerAdapter = new CreatorPagerAdapter(getChildFragmentManager(), getContext(), creator);
                    binding.viewPager.setAdapter(pagerAdapter);
                    binding.tabLayout.setupWithViewPager(binding.viewPager);
                } catch (Exception ex) {
                    AppHelper.logException("CreatorFragment", ex);
                }
            }
        }).execute();
    }

    public void updateFollowButton() {
        binding.follow.setText(activity.getString(following ? R.string.followed : R.string.follow));
    }

    /**
     * Called for every follow change (MainActivity); username is the channel owner's uid, as sent
     * by the follow request.
     */
    public void updateChannelStatus(String username, boolean following) {
        try {
            // A null creator is skipped; a null username throws here and the catch logs it.
            if (creator != null && username.equals(creator.getUid())) {
                this.following = following;
                updateFollowButton();
            }
        } catch (Exception ex) {
            AppHelper.logException("CreatorFragment", ex);
        }
    }

    /** Follows or unfollows the channel; the button and profile change before the server call. */
    public void updateFollow(final Entry3 channel, final RelationAction action) {
        ChannelFollowRequest.Builder channelFollowRequest = ChannelFollowRequest.newBuilder();
        channelFollowRequest.setChannelId(channel.getId());
        channelFollowRequest.setUsername(channel.getUid());
        channelFollowRequest.setName(channel.getName());
        // The time is in whole seconds; for example 5,123 ms since the epoch becomes 5.
        channelFollowRequest.setFollowedAt(System.currentTimeMillis() / 1000);
        channelFollowRequest.setAbout(channel.getDescription());
        // Both the follow state and the profile change before the request is sent; the deliver
        // below undoes them if it fails.
        if (action.equals(RelationAction.FOLLOW)) {
            AppHelper.logFirebaseEvent(activity, "follow_channel", MathUtils.bundleOf("channel_id", channel.getId(), "channel_name", channel.getName()));
            following = true;
            ((MainActivity) activity).addNotificationToProfile(channelFollowRequest.build());
        } else {
            AppHelper.logFirebaseEvent(activity, "unfollow_channel", MathUtils.bundleOf("channel_id", channel.getId(), "channel_name", channel.getName()));
            following = false;
            ((MainActivity) activity).updateNotificationInProfile(channelFollowRequest.build());
        }
        updateFollowButton();
        new AsyncTaskRunner<>(new BackgroundJob() {
            @Override
            public Object load() {
                UserActionResponse result = null;
                try {
                    // The request carries only the action and the channel owner's uid; the other
                    // fields of the follow request are used only on the profile side.
                    AbstractMessageLite request = AppHelper.buildUserToUserRequest(activity, action, channel.getUid());
                    ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    try {
                        ZMsg msg = new ZMsg();
                        msg.add(request.toByteArray());
                        ZMsg reply = client.request("accounts", msg);
                        if (reply != null) {
                            result = UserActionResponse.parseFrom(ContentSettingsWrapper.parseFrom(reply.pop().getData()).getPayload());
                            reply.destroy();
                        }
                    } finally {
                        client.close();
                    }
                } catch (Exception ex) {
                    AppHelper.logException("CreatorFragment", ex);
                }
                return result;
            }

            @Override
            public void deliver(Object result) {
                // A refusal undoes the change here, on the Profile strip and on the open pages.
                if (result == null || ((UserActionResponse) result).getStatus() != ResultCode.SUCCESS) {
                    // Example: a failed FOLLOW sets following back to false and updates the entry
                    // in the profile; a failed unfollow sets it back to true and adds the entry to
                    // the profile again.
                    following = !action.equals(RelationAction.FOLLOW);
                    updateFollowButton();
                    if (following) {
                        ((MainActivity) activity).addNotificationToProfile(channelFollowRequest.build());
                    } else {
                        ((MainActivity) activity).updateNotificationInProfile(channelFollowRequest.build());
                    }
                    Toast.makeText(activity, activity.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    /** Puts a post the user just created at the top of the posts tab. */
    public void addPost(Page post) {
        try {
            // Index 1 is the posts tab; the post is dropped if that tab's view has not been
            // created yet.
            Fragment posts = pagerAdapter.fragments.get(1);
            if (posts instanceof ChannelPostFragment && ((ChannelPostFragment) posts).binding != null) {
                ChannelPostAdapter adapter = (ChannelPostAdapter) ((ChannelPostFragment) posts).binding.myRv.getAdapter();
                if (adapter != null) {
                    // The new post goes in at position 0, and the whole list is then redrawn.
                    adapter.posts.add(0, post);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            AppHelper.logException("CreatorFragment", ex);
        }
    }
}
