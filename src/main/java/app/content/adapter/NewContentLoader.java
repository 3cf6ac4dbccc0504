/*
 * Loads the next page of a creator's new content for ChannelNewContentAdapter2 and merges it in.
 * load reads the creator from the host fragment's arguments and anchors a time window at the last
 * loaded page's timestamp. It asks the contents endpoint for 10 pages of the NEW_CONTENT tab and
 * unwraps the reply into a Response. deliver appends the pages or marks the end, and always clears
 * isLoading.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;

import app.proto.ReplyProto;
import app.proto.SettingsProto;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import app.util.AppHelper;
import org.zeromq.ZMsg;

import java.util.ArrayList;

public class NewContentLoader implements BackgroundJob {

    public final ChannelNewContentAdapter2 adapter;

    public NewContentLoader(ChannelNewContentAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object load() {
        ReplyProto.Response response = null;
        try {
            // If the argument is missing, creator.getId() below throws; the catch logs it and load
            // returns null, so nothing is appended and a later scroll tries again.
            SettingsProto.Entry3 creator = (SettingsProto.Entry3) adapter.binding.getArguments().getSerializable("creator");

            ReplyProto.FeedItem.FeedTab tab = ReplyProto.FeedItem.FeedTab.NEW_CONTENT;
            long time;
            // Anchor time in seconds: the current time for the first page, otherwise the header
            // timestamp of the last page loaded so far.
            if (adapter.items.size() == 0) {
                time = System.currentTimeMillis() / 1000;
            }
            else {
                time = adapter.items.get(adapter.items.size() - 1).getHeader().getTimestamp();
            }
            // four years earlier, in seconds
            long from = time - 126144000L;

            // Sends the tab, the anchor time, the earlier bound, a count of 10 and the creator's
            // id.
            AbstractMessageLite request = AppHelper.buildContentChannelTrendingRequest(adapter.activity, tab, time, from, 10,
                    creator.getId());

            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            // The finally closes the client whether the request, the parsing or destroy succeeds
            // or throws.
            try {
                ZMsg msg = new ZMsg();
                msg.add(request.toByteArray());
                ZMsg reply = client.request("contents", msg);
                if (reply != null) {
                    // The first reply frame wraps the real response in its payload, hence the
                    // second parse.
                    ReplyProto.ContentRequest c = ReplyProto.ContentRequest.parseFrom(reply.pop().getData());
                    response = ReplyProto.Response.parseFrom(c.getPayload());
                    reply.destroy();
                }
            }
            finally {
                client.close();
            }
        }
        catch (Exception e) {
            AppHelper.logException("ChannelNewContentDetailAdapter", e);
        }

        return response;
    }

    @Override
    public void deliver(Object object) {
        ReplyProto.Response response = (ReplyProto.Response) object;
        try {
            if (response != null) {
                // Only status ordinal 0 updates the list; any other status leaves items and
                // reachedEnd unchanged.
                if (response.getStatus().ordinal() == 0) {
                    if (response.getItemsCount() == 0) {
                        // An empty page ends paging: no further loads start and the loading row is
                        // hidden on rebind.
                        adapter.reachedEnd = true;
                    }
                    else {
                        adapter.items.addAll(new ArrayList<>(response.getItemsList()));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
        catch (Exception e) {
            AppHelper.logException("ChannelNewContentDetailAdapter", e);
        }
        // Reset outside the try so the next scroll can start a load even after a failure here.
        adapter.isLoading = false;
    }
}
