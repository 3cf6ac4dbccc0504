/*
 * Loads the user's view history over a ZeroMQ request in the background and appends it to the
 * followed-content adapter. load() builds a HISTORY request, sends it and unwraps the reply
 * envelope, returning null on any failure. deliver() adds the returned items, plus a "no_item"
 * marker if the list is still empty.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;

import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.Reply2;
import app.proto.ReplyProto.ViewHistory.Action;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;

import app.util.AppHelper;
import org.zeromq.ZMsg;

public class FollowedContentLoader implements BackgroundJob {

    public final FollowedContentAdapter owner;

    public FollowedContentLoader(FollowedContentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object load() {
        Reply2 obj = null;

        try {
            AbstractMessageLite request = AppHelper.buildViewHistoryRequest(owner.activity, Action.HISTORY, 0 ,9 , null, null);
            ZmqClient zmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg mIn = new ZMsg();
                mIn.add(request.toByteArray());
                ZMsg mOut = zmqClient.request("contents", mIn);

                if (mOut != null) {
                    try {
                        ContentRequest contentRequest = ContentRequest.parseFrom(mOut.pop().getData());
                        obj = Reply2.parseFrom(contentRequest.getPayload());
                    } finally {
                        // The reply message is destroyed even when parsing throws, and the outer
                        // finally then closes the client.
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
    public void deliver(Object __) {
        Reply2 reply = (Reply2) __;


        if (reply != null) {
            try {
                if (reply.getStatus().ordinal() == 0) {
                    owner.items.addAll(reply.getItemsList());
                    // The marker is added only when the list is empty after appending. An empty
                    // reply on an empty list therefore yields exactly one string item, while items
                    // already present prevent the marker.
                    if (owner.items.isEmpty()) owner.items.add("no_item");
                    owner.notifyDataSetChanged();
                }
            } catch (final Exception e) {
                AppHelper.logException("FollowedContentAdapter", e);
            }
        }
    }

}
