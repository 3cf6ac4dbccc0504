package app.content.adapter;

import android.content.SharedPreferences;
import android.os.Build;

import com.google.protobuf.ByteString;

import java.io.Serializable;
import java.util.UUID;

import app.proto.Envelope;
import app.proto.ReplyProto.Content;
import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.Document;
import app.proto.SettingsProto.DeviceOS;
import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.Kind;
import app.proto.SettingsProto.Page;
import app.proto.SettingsProto.Section2;
import app.proto.VideoSettings.ChannelFollowRequest;
import app.proto.VideoSettings.ContentSettingsWrapper;
import app.proto.video.ChannelListResponse;
import app.proto.video.ChannelRequest;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import app.util.AppHelper;
import org.zeromq.ZMsg;
import net.jalvovan.MainApplication;

/**
 * First load of the detail screen: asks for the content's detail (ITEM_DETAIL) and makes the
 * reply's Document the shown content (header, save state), takes the channel from it, asks for the
 * channels the user follows to set isFavourite and the follow button, then starts the first
 * comment page (canLoadMore is false until a loadComments has delivered).
 */
public class ContentDetailLoadTask implements BackgroundJob {
    public final ContentDetailAdapter owner;

    public ContentDetailLoadTask(ContentDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object load() {
        return new Object[]{loadDetail(), loadFollowing()};
    }

    /** The content's detail reply, or null when the call fails. */
    private Envelope loadDetail() {
        Envelope reply = null;
        try {
            String itemId = owner.args.getString("itemId", "");
            ContentRequest request = AppHelper.buildItemDetailRequest(owner.activity, itemId, false, -1, false, null, "");
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg msg = new ZMsg();
                msg.add(request.toByteArray());
                msg = client.request("contents", msg);
                if (msg != null) {
                    reply = Envelope.parseFrom(AppHelper.decryptDesToByteString(ContentRequest.parseFrom(msg.pop().getData()).getPayload()));
                    msg.destroy();
                }
            } finally {
                client.close();
            }
        } catch (Exception e) {
            AppHelper.logException("ContentDetailAdapter", e);
        }
        return reply;
    }

    private ChannelListResponse loadFollowing() {
        ChannelListResponse response = null;
        try {
            SharedPreferences prefs = ((MainApplication) owner.activity.getApplication()).getEncryptedPrefs("fhsp");
            ChannelRequest request = ChannelRequest.newBuilder()
                    .setUid(prefs.getString("uid", ""))
                    .setTimestamp(System.currentTimeMillis() / 1000)
                    .setLimit(100)
                    .build();
            ContentSettingsWrapper.Builder wrapperBuilder = ContentSettingsWrapper.newBuilder();
            wrapperBuilder.setRequestId(UUID.randomUUID().toString())
                    .setType(ContentSettingsWrapper.Type.SHOW_FOLLOWING)
                    .setPayload(request.toByteString())
                    .setTimestamp(System.currentTimeMillis() / 1000)
                    .setEnabled(false);
            wrapperBuilder.setDevice(DeviceOS.newBuilder().setPlatform(DeviceOS.Platform.ANDROID).setLabel(Build.VERSION.RELEASE));
            wrapperBuilder.setAppVersion(((MainApplication) owner.activity.getApplication()).getAppVersionName());
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg msg = new ZMsg();
                msg.add(wrapperBuilder.build().toByteArray());
                msg = client.request("accounts", msg);
                if (msg != null) {
                    ByteString payload = ContentSettingsWrapper.parseFrom(msg.pop().getData()).getPayload();
                    response = ChannelListResponse.parseFrom(payload);
                    msg.destroy();
                }
            } finally {
                client.close();
            }
        } catch (Exception e) {
            AppHelper.logException("ContentDetailAdapter", e);
        }
        return response;
    }

    @Override
    public void deliver(Object result) {
        Envelope detail = (Envelope) ((Object[]) result)[0];
        ChannelListResponse response = (ChannelListResponse) ((Object[]) result)[1];
        try {
            // A successful reply replaces the opener's snapshot with the full Document, and the
            // header (channel, picture, date, open-channel listeners) is bound from it again; a
            // USERPOST's header stays as its opener bound it (its payload carries no title).
            if (detail != null && detail.getStatus().ordinal() == 0 && detail.hasDetail()) {
                owner.fragment.content = detail.getDetail();
                owner.fragment.followed = detail.getDetail().getSelected();
                if (detail.getDetail().getType().equals(Kind.USERPOST)) {
                    owner.fragment.updateFollowButton();
                } else {
                    owner.fragment.bindContent();
                    // bindContent points the follow container at the channel page; it stays the follow toggle.
                    owner.fragment.binding.followChannelContainer.setOnClickListener(new FollowToggleListener(owner));
                }
                owner.commentItems.get(0).put("data", detail.getDetail());
                owner.notifyItemChanged(0);
            }
        } catch (Exception e) {
            AppHelper.logException("ContentDetailAdapter", e);
        }
        try {
            owner.channel = channelOf(owner.fragment.content);
            if (owner.channel != null && response != null && response.getStatus() == ChannelListResponse.Status.SUCCESS) {
                for (ChannelFollowRequest followed : response.getChannelsList()) {
                    if ((!owner.channel.getId().equals("") && followed.getChannelId().equals(owner.channel.getId()))
                            || (!owner.channel.getUsername().equals("") && followed.getUsername().equals(owner.channel.getUsername()))) {
                        owner.isFavourite = true;
                    }
                }
            }
            owner.updateFollowButton();
        } catch (Exception e) {
            AppHelper.logException("ContentDetailAdapter", e);
        }
        // The comments load whatever the follow lookup gave.
        owner.loadComments();
    }

    /**
     * The owner channel of each content shape the detail screen is opened with; null for any
     * other (a notification opens it without one).
     */
    public static Entry3 channelOf(Serializable content) {
        if (content instanceof Document) {
            return ((Document) content).getFirst();
        } else if (content instanceof Content) {
            return ((Content) content).getContent().getHeader().getOwner();
        } else if (content instanceof Page) {
            return ((Page) content).getHeader().getOwner();
        } else if (content instanceof Section2) {
            return ((Section2) content).getOwner();
        }
        return null;
    }
}
