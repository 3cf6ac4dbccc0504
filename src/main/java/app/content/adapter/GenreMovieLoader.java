/*
 * Fetches the latest movies in the background and fills the home screen's movie row with them.
 * load runs off the UI thread, sends one recently-updated request over a ZmqClient to the
 * "contents" service and unwraps the reply. deliver then takes that result on the UI side, writes
 * the items into the adapter entry whose item_type is 6, and stops the swipe-refresh spinner.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;

import java.util.ArrayList;

import org.json.JSONObject;
import org.zeromq.ZMsg;

import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.Reply;
import app.proto.SettingsProto.Kind;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import app.util.AppHelper;

public class GenreMovieLoader implements BackgroundJob {
    public final HomeDiscoverAdapter adapter;

    public GenreMovieLoader(HomeDiscoverAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object load() {
        Reply result = null;

        try {
            // The query is fixed: up to 24 movies from index 0, with timestamp 0, in descending
            // order.
            Kind kind = Kind.MOVIE;
            int startIndex = 0;
            long timestamp = 0L;
            int limit = 24;
            boolean descending = true;

            AbstractMessageLite request = AppHelper.buildRecentlyUpdateRequest(
                adapter.activity, kind, limit, timestamp, startIndex, descending
            );
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
            ZMsg message = new ZMsg();
            message.add(request.toByteArray());
            ZMsg reply = client.request("contents", message);

            if (reply != null) {
                // The first reply frame is a ContentRequest envelope whose payload bytes hold the
                // actual Reply; any parse failure is logged and load returns null.
                result = Reply.parseFrom(ContentRequest.parseFrom(reply.pop().getData()).getPayload());
                reply.destroy();
            }
            } finally {
                client.close();
            }
        }
        catch (Exception e) {
            AppHelper.logException("HomeDiscoverAdapter", e);
        }

        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deliver(Object data) {
        Reply result = (Reply) data;
        if (result != null) {
            try {
                // Ordinal 0 is the first constant of the result enum; any other status leaves the
                // row untouched.
                if (result.getResult().ordinal() == 0) {
                    int size = adapter.items.size();
                    int i = size;
                    // Scans from the end and breaks at the first match, so only the last entry
                    // with item_type 6 receives the list.
                    while (--i >= 0) {
                        JSONObject item = adapter.items.get(i);
                        int itemType = item.getInt("item_type");

                        if (itemType == 6) {
                            item.put("list", new ArrayList(result.getItemsList()));
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            catch (Exception e) {
                AppHelper.logException("HomeDiscoverAdapter", e);
            }
        }

        // Reached for null results and caught failures too, so the spinner is cleared on every
        // outcome.
        adapter.binding.binding.swipeRefreshLayout.setRefreshing(false);
    }
}
