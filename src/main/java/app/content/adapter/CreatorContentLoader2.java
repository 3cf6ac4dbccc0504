/*
 * Fetches a creator's newest content over a ZeroMQ request on a background thread and inserts it
 * into the creator adapter's list. load() reads the creator from the parent fragment's arguments,
 * sends a request covering roughly the last four years, and unwraps the two-layer reply. deliver()
 * then adds one block of item_type 1 holding all returned items, marks the new content as loaded
 * and refreshes the adapter. A failure in either step is logged and changes nothing.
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

public class CreatorContentLoader2 implements BackgroundJob {

    public final CreatorContentAdapter owner;

    public CreatorContentLoader2(CreatorContentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object load () {
        Response obj = null;

        try {
            // Expects a serializable Entry3 under "creator" in the parent fragment's arguments. A
            // missing bundle or entry throws, the exception is caught below, and load returns
            // null.
            Entry3 creator = (Entry3) owner.parentFragment.getArguments().getSerializable("creator");
            FeedItem.FeedTab tab = FeedItem.FeedTab.NEW_CONTENT;
            // Milliseconds are divided by 1000, so both bounds of the request window are whole
            // seconds.
            long currentTs = System.currentTimeMillis() / 1000L;
            // four years, in seconds
            AbstractMessageLite request = AppHelper.buildContentChannelTrendingRequest(owner.activity, tab, currentTs, currentTs - 126144000L, 12, creator.getId());
            ZmqClient zmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
            ZMsg mIn = new ZMsg();
            mIn.add(request.toByteArray());
            ZMsg mOut = zmqClient.request("contents", mIn);

            if (mOut != null) {
                // The first frame is a ContentRequest envelope, and its payload bytes are parsed
                // again as the actual Response.
                ContentRequest contentRequest = ContentRequest.parseFrom(mOut.pop().getData());
                obj = Response.parseFrom(contentRequest.getPayload());
                mOut.destroy();
            }

            } finally {
                // Sits in a finally block, so close is called once per load whether the request
                // and parsing succeed or throw.
                zmqClient.close();
            }
        } catch (final Exception e) {
            AppHelper.logException("CreatorContentAdapter", e);
        }

        return obj;
    }

    @Override
    public void deliver(Object __) {
        final Response contentResponse = (Response) __;

        if (contentResponse != null) {
            try {
                // Only a status whose ordinal is 0 is accepted. Any other status leaves the list
                // and the loaded flag untouched.
                if (contentResponse.getStatus().ordinal() == 0) {
                    if (contentResponse.getItemsCount() > 0) {
                        final JSONObject obj = new JSONObject();
                        obj.put("item_type", 0x1);
                        obj.put("list", new ArrayList(contentResponse.getItemsList()));
                        // When the first entry has item_type 0, the block is placed directly after it;
                        // otherwise it goes first.
                        if (owner.items.size() > 0) {
                            int flag = 0x0;

                            if (owner.items.get(0x0).getInt("item_type") == flag) {
                                owner.items.add(0x1, obj);
                            } else {
                                owner.items.add(0x0, obj);
                            }
                        } else {
                            owner.items.add(obj);
                        }
                    }

                    // The flag is set even when no items came back, so an empty result still
                    // counts as finished before updateAllLoaded runs.
                    owner.newLoaded = true;
                    CreatorContentAdapter.updateAllLoaded(owner);
                    owner.notifyDataSetChanged();
                }
            } catch (final Exception e) {
                AppHelper.logException("CreatorContentAdapter", e);
            }
        }
    }

}
