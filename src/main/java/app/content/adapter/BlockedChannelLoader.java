/*
 * Fetches the current user's boycotted-channel list from the "accounts" service and feeds it into
 * the owning BlockedChannelAdapter. load() does the blocking round trip and returns the parsed
 * UserActionResponse, or null on no reply or any error. deliver() receives that value, appends one
 * JSON row per channel to owner.blockedChannels and refreshes the adapter. Only deliver touches
 * the owner's list, so rows are added only after load has finished.
 */
package app.content.adapter;

import android.view.View;

import com.google.protobuf.AbstractMessageLite;

import java.util.Objects;

import app.proto.ReplyProto.ContentRequest;
import app.proto.SettingsProto.Config;
import app.proto.SettingsProto.RelationAction;
import app.proto.VideoSettings.UserActionResponse;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import app.util.AppHelper;
import org.zeromq.ZMsg;
import net.jalvovan.MainApplication;

import org.json.JSONObject;

public class BlockedChannelLoader implements BackgroundJob {
    public final BlockedChannelAdapter owner;

    public BlockedChannelLoader(BlockedChannelAdapter blockedChannelAdapter) {
        this.owner = blockedChannelAdapter;
    }

    @Override
    public Object load() {
        UserActionResponse response = null;
        ZmqClient client = null;
        try {
            RelationAction action = RelationAction.BOYCOTTED_LIST;
            Config config = ((MainApplication)owner.activity.getApplication()).userInfo;
            // Builds the request for the BOYCOTTED_LIST action, with "admin" as the third
            // argument.
            AbstractMessageLite build = AppHelper.buildUserToUserRequest(owner.activity, action, "admin");
            client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg message = new ZMsg();
            message.add(build.toByteArray());
            // The reply replaces the local message. A null reply leaves response null, and deliver
            // then adds nothing.
            message = client.request("accounts", message);
            if (message != null) {
                byte[] bytes = message.pop().getData();
                // The first frame is a ContentRequest envelope, and its payload holds the actual
                // UserActionResponse bytes.
                response = UserActionResponse.parseFrom(ContentRequest.parseFrom(bytes).getPayload());
                message.destroy();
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
        UserActionResponse blockedChannelsResponse = (UserActionResponse)result;
        if (blockedChannelsResponse != null) {
            try {
                // Ordinal 0 is the first constant of the status enum. Any other status adds no
                // rows, but the adapter is still refreshed below.
                if (blockedChannelsResponse.getStatus().ordinal() == 0) {
                    // The whole list arrives in one reply, so the adapter is marked as having no
                    // further pages.
                    owner.reachedEnd = true;
                    for (int i = 0; i < blockedChannelsResponse.getChannelsCount(); i++) {
                        JSONObject json = new JSONObject();
                        // item_type 0 tags each row as a channel entry.
                        json.put("item_type", 0);
                        json.put("channel", blockedChannelsResponse.getChannels(i));
                        owner.blockedChannels.add(json);
                    }

                    // reachedEnd was just set true, so contentFrame is shown only when the reply
                    // held zero channels and nothing was in the list before.
                    if (owner.reachedEnd && owner.blockedChannels.size() == 0) {
                        owner.fragment.binding.contentFrame.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                AppHelper.logException("BlockedChannelListA", e);
            }
        }
        // The refresh runs even for a null or failed result, so the adapter always redraws once
        // loading ends.
        Objects.requireNonNull(this.owner);
        this.owner.notifyDataSetChanged();
    }
}
