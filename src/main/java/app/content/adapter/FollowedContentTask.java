/*
 * load runs in the background and sends a show-subscription request to the "accounts" endpoint. It
 * unwraps the ContentSettingsWrapper payload into an AccountsResponse. deliver then appends that
 * reply's items to FollowedContentAdapter2.items and refreshes the list. Any failure in load is
 * logged and yields null, which deliver ignores.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;

import app.proto.VideoSettings;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;

import app.util.AppHelper;
import org.zeromq.ZMsg;

/**
 * Background job that fetches the first ten saved contents for FollowedContentAdapter2 and appends
 * them as Section2 entries, or "no_item" when there are none.
 */
public class FollowedContentTask implements BackgroundJob {

    public final FollowedContentAdapter2 owner;

    public FollowedContentTask(FollowedContentAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public Object load() {
        VideoSettings.AccountsResponse obj = null;
        try {
            // The bounds 0 and 9 select the ten items named in the class comment. The last
            // argument is null.
            AbstractMessageLite request = AppHelper.buildShowSubscriptionRequest(owner.activity, 0, 9, null);
            ZmqClient zmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg mIn = new ZMsg();
                mIn.add(request.toByteArray());
                ZMsg mOut = zmqClient.request("accounts", mIn);
                if (mOut != null) {
                    // The nested finally blocks free the reply message and close the client even
                    // when parsing throws.
                    try {
                        VideoSettings.ContentSettingsWrapper wrapper = VideoSettings.ContentSettingsWrapper.parseFrom(mOut.pop().getData());
                        obj = VideoSettings.AccountsResponse.PARSER.parseFrom(wrapper.getPayload());
                    } finally {
                        mOut.destroy();
                    }
                }
            } finally {
                zmqClient.close();
            }
        } catch (final Exception e) {
            AppHelper.logException("FollowedContentAdapter", e);
        }
        return obj;
    }

    @Override
    public void deliver(Object result) {
        VideoSettings.AccountsResponse reply = (VideoSettings.AccountsResponse) result;
        if (reply != null) {
            try {
                // Only status ordinal 0 changes the list. Other statuses leave it as it was.
                if (reply.getStatus().ordinal() == 0) {
                    owner.items.addAll(reply.getItemsList());
                    // The "no_item" marker is added only when the list is still empty after the
                    // append. So it appears only if neither earlier rows nor this reply supplied
                    // anything, and items holds both protos and this string.
                    if (owner.items.isEmpty()) owner.items.add("no_item");
                    owner.notifyDataSetChanged();
                }
            } catch (final Exception e) {
                AppHelper.logException("FollowedContentAdapter", e);
            }
        }
    }
}
