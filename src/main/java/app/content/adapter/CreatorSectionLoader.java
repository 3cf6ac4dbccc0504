/*
 * load runs in the background and sends the creator's channel request to the "contents" endpoint
 * through a ZmqClient. It unwraps the reply's ContentRequest payload into a Response. deliver then
 * runs with that Response and inserts the items as the first row of CreatorContentAdapter. The
 * creator is read from the parent fragment's "creator" argument. deliver also sets trendingLoaded
 * and calls updateAllLoaded, so the adapter's loaded state moves on even when the reply has no
 * items.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;

import java.util.ArrayList;

import org.json.JSONObject;
import org.zeromq.ZMsg;

import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.FeedItem;
import app.proto.ReplyProto.Response;
import app.proto.SettingsProto.Entry3;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import app.util.AppHelper;

/**
 * Background job that loads the creator's trending pager (row type 0, always the first row). The
 * protocol has only the NEW_CONTENT tab of the channel request, so the pager shows the channel's
 * five latest contents of the last 30 days.
 */
public class CreatorSectionLoader implements BackgroundJob {

    public final CreatorContentAdapter owner;

    public CreatorSectionLoader(CreatorContentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object load() {
        Response obj = null;
        ZmqClient zmqClient = null;
        try {
            // If getArguments returns null or "creator" is absent, this throws. The exception is
            // logged and load returns null, so deliver does nothing and trendingLoaded stays
            // false.
            Entry3 creator = (Entry3) owner.parentFragment.getArguments().getSerializable("creator");
            // The timestamp is in seconds, not milliseconds. The window runs from currentTs -
            // 2592000 up to currentTs, and the argument 5 caps the count.
            long currentTs = System.currentTimeMillis() / 1000L;
            AbstractMessageLite request = AppHelper.buildContentChannelTrendingRequest(owner.activity, FeedItem.FeedTab.NEW_CONTENT, currentTs, currentTs - 2592000L, 5, creator.getId());
            zmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg mIn = new ZMsg();
            mIn.add(request.toByteArray());
            ZMsg mOut = zmqClient.request("contents", mIn);
            if (mOut != null) {
                ContentRequest contentRequest = ContentRequest.parseFrom(mOut.pop().getData());
                obj = Response.parseFrom(contentRequest.getPayload());
                // The reply message is freed only after a successful parse; if parsing throws, the
                // catch below skips this line.
                mOut.destroy();
            }
        } catch (Exception e) {
            AppHelper.logException("CreatorContentAdapter", e);
        } finally {
            if (zmqClient != null) {
                try {
                    zmqClient.close();
                } catch (Exception e) {
                    AppHelper.logException("CreatorContentAdapter", e);
                }
            }
        }
        return obj;
    }

    @Override
    public void deliver(Object result) {
        Response response = (Response) result;
        if (response != null) {
            try {
                // Only status ordinal 0 gets any work done. Any other status leaves items,
                // trendingLoaded and the list untouched.
                if (response.getStatus().ordinal() == 0) {
                    if (response.getItemsCount() > 0) {
                        JSONObject obj = new JSONObject();
                        obj.put("item_type", 0);
                        obj.put("list", new ArrayList(response.getItemsList()));
                        // Index 0 puts this row above rows that were added earlier. The row is a
                        // JSON object with item_type 0 and a copy of the reply's items under
                        // "list".
                        owner.items.add(0, obj);
                    }
                    owner.trendingLoaded = true;
                    CreatorContentAdapter.updateAllLoaded(owner);
                    owner.notifyDataSetChanged();
                }
            } catch (Exception e) {
                AppHelper.logException("CreatorContentAdapter", e);
            }
        }
    }
}
