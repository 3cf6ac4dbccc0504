/*
 * Lists blocked channels followed by a loading row. The constructor starts BlockedChannelLoader at
 * once; getItemCount always adds one row after the channels, and the holder of that last row hides
 * its spinner once reachedEnd is set. Each channel row shows the name and avatar of the
 * ChannelFollowRequest stored under "channel", and its button gets a BlockChannelClickListener
 * holding an Entry3 with that channel's id and name. unblockChannel runs its request in an
 * AsyncTaskRunner job; on delivery it removes the matching rows and redraws the list.
 */
package app.content.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.protobuf.AbstractMessageLite;

import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.RelationAction;
import app.proto.VideoSettings;
import app.proto.VideoSettings.ChannelFollowRequest;
import app.ui.BlockedChannelListFragment;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import i.a.loading.LoadingViewHolder;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import i.a.util.ImageUrls;

import java.util.ArrayList;
import java.util.List;

import net.jalvovan.MainActivity;
import net.jalvovan.R;

import org.json.JSONObject;
import org.zeromq.ZMsg;

/**
 * The channels the user has blocked (rows of item_type 0 holding the "channel"), then a loading
 * row until BlockedChannelLoader has delivered. A row's button unblocks the channel.
 */
public class BlockedChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FragmentActivity activity;
    public BlockedChannelListFragment fragment;
    /**
     * Each entry is a JSONObject whose "channel" key holds a ChannelFollowRequest; binding and
     * unblocking both cast that value, so an entry of another shape throws and the failure is
     * logged.
     */
    public List<JSONObject> blockedChannels = new ArrayList<>();
    /**
     * Read only when the loading row is bound; true hides its spinner.
     */
    public boolean reachedEnd;

    public static class BlockedChannelHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView button;

        public BlockedChannelHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.blocked_channel_item_avatar);
            name = itemView.findViewById(R.id.blocked_channel_item_name);
            button = itemView.findViewById(R.id.blocked_channel_item_button);
        }
    }

    public BlockedChannelAdapter(FragmentActivity activity, BlockedChannelListFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        // Loading starts during construction, so activity and fragment must already be assigned,
        // as they are just above.
        new AsyncTaskRunner<>(new BlockedChannelLoader(this)).execute();
    }

    /**
     * Sends BOYCOTT for a blocked channel, which the server takes as unblock; on success the row
     * goes and the empty view shows when none is left. Status 4 is an expired session.
     */
    public void unblockChannel(final String channelId) {
        new AsyncTaskRunner<>(new BackgroundJob() {
            @Override
            public Object load() {
                VideoSettings.UserActionResponse response = null;
                ZmqClient client = null;
                try {
                    AbstractMessageLite request = AppHelper.buildUserToUserRequest(activity, RelationAction.BOYCOTT, channelId);
                    // A new client is created for each call and closed in finally, whether the
                    // request succeeded or threw.
                    client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    ZMsg message = new ZMsg();
                    message.add(request.toByteArray());
                    ZMsg reply = client.request("accounts", message);
                    // A null reply leaves response null; otherwise the first frame is parsed as a
                    // ContentSettingsWrapper whose payload holds the UserActionResponse.
                    if (reply != null) {
                        response = VideoSettings.UserActionResponse.parseFrom(VideoSettings.ContentSettingsWrapper.parseFrom(reply.pop().getData()).getPayload());
                        reply.destroy();
                    }
                } catch (Exception e) {
                    AppHelper.logException("BlockedChannelListA", e);
                } finally {
                    if (client != null) {
                        try {
                            client.close();
                        } catch (Exception e) {
                            AppHelper.logException("BlockedChannelListA", e);
                        }
                    }
                }
                return response;
            }

            @Override
            public void deliver(Object result) {
                VideoSettings.UserActionResponse response = (VideoSettings.UserActionResponse) result;
                try {
                    // The status is tested by ordinal: 0 is success, 4 goes to
                    // MainActivity.handleViolation, and any other value shows the default error.
                    if (response == null) {
                        Toast.makeText(activity, activity.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
                    } else if (response.getStatus().ordinal() == 4) {
                        ((MainActivity) activity).handleViolation(2, null);
                    } else if (response.getStatus().ordinal() != 0) {
                        Toast.makeText(activity, activity.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
                    } else {
                        // Walks backwards so a removal does not shift entries still to be checked,
                        // and removes every row with this id, not just the first: with ids [a, b,
                        // a] and channelId a, indices 2 then 0 are removed, leaving [b].
                        for (int i = blockedChannels.size() - 1; i >= 0; i--) {
                            ChannelFollowRequest channel = (ChannelFollowRequest) blockedChannels.get(i).get("channel");
                            if (channel.getChannelId().equals(channelId)) {
                                blockedChannels.remove(i);
                            }
                        }
                        if (blockedChannels.size() == 0) {
                            fragment.binding.contentFrame.setVisibility(View.VISIBLE);
                        }
                        // A full refresh, since several rows may have gone and the loading row's
                        // position moves with the list size.
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    AppHelper.logException("BlockedChannelListA", e);
                }
            }
        }).execute();
    }

    @Override
    public int getItemCount() {
        // The extra row is the loading footer, so even an empty list has one item.
        return blockedChannels.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the channels is the footer: with 3 channels, position 3 is
        // type 1 and positions 0 to 2 are type 0.
        return position == blockedChannels.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new BlockedChannelHolder(LayoutInflater.from(activity).inflate(R.layout.blocked_channel_item, parent, false));
        }
        return new LoadingViewHolder(LayoutInflater.from(activity).inflate(R.layout.loading_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder.getItemViewType() == 0) {
                BlockedChannelHolder channelHolder = (BlockedChannelHolder) holder;
                ChannelFollowRequest channel = (ChannelFollowRequest) blockedChannels.get(position).get("channel");
                // Padding is set on every bind, so recycled rows always get the same 10dp
                // horizontal and 5dp vertical insets.
                channelHolder.itemView.setPadding(AppHelper.dpToPx(10), AppHelper.dpToPx(5), AppHelper.dpToPx(10), AppHelper.dpToPx(5));
                channelHolder.name.setText(channel.getName());
                Glide.with(activity).load(ImageUrls.toImageUrl(channel.getAvatarUrl())).centerCrop().into(channelHolder.avatar);
                Entry3 item = Entry3.newBuilder().setId(channel.getChannelId()).setName(channel.getName()).build();
                // A new listener is set on every bind, so a recycled holder's button acts on the
                // channel it now shows.
                channelHolder.button.setOnClickListener(new BlockChannelClickListener(this, item));
            } else {
                LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
                loadingHolder.loadingWrapper.setVisibility(reachedEnd ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            // A bind failure, such as a missing "channel" key, is logged and can leave the row
            // partly bound.
            AppHelper.logException("BlockedChannelListA", e);
        }
    }
}
