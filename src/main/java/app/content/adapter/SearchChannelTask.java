/*
 * Requests the next page of channel search results over ZeroMQ for a SearchChannelAdapter. load
 * builds and sends a request offset by the results already held, and returns the parsed
 * SearchReply, or null on any failure. deliver turns each channel into a JSONObject in the
 * adapter's items, marks the end on an empty page, shows the empty view when nothing was found,
 * and always clears isLoading.
 */
package app.content.adapter;

import android.view.View;

import com.google.protobuf.AbstractMessageLite;

import org.json.JSONObject;
import org.zeromq.ZMsg;

import app.proto.ReplyProto.ContentRequest;
import app.proto.SearchMessage.SearchReply;
import app.proto.SearchMessage.SearchRequest.SearchType;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import app.util.AppHelper;

/**
 * Fetches the next page of channel search results in the background, then appends them to the
 * adapter in deliver.
 */
public class SearchChannelTask implements BackgroundJob {

    public final SearchChannelAdapter adapter;

    public SearchChannelTask(SearchChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object load() {
        SearchReply searchReply = null;
        try {
            SearchType searchType = SearchType.CHANNEL;
            // The offset is the number of results already held, so each request continues where
            // the list ends. With 20 results loaded, the request asks for entries from 20 with a
            // limit of 10.
            int count = adapter.items.size();
            int limit = 10;
            AbstractMessageLite searchRequest = AppHelper.buildSearchRequest(adapter.activity, adapter.query, searchType, count, limit);

            String cloudServerKey = "HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI";
            // A client is made for each request and closed in the finally block, even when the
            // request throws.
            ZmqClient client = new ZmqClient(cloudServerKey, false);
            try {
                ZMsg request = new ZMsg();
                request.add(searchRequest.toByteArray());
                ZMsg reply = client.request("jalvovan-search", request);

                // A null reply leaves searchReply null, which deliver treats as no data.
                if (reply != null) {
                    // The reply's first frame is a ContentRequest envelope whose payload holds the
                    // SearchReply.
                    ContentRequest response = ContentRequest.parseFrom(reply.pop().getData());
                    searchReply = SearchReply.parseFrom(response.getPayload());
                    reply.destroy();
                }
            } finally {
                client.close();
            }
        } catch (Exception e) {
            // Any failure is logged, and load returns null.
            AppHelper.logException("SearchChannelAdapter", e);
        }
        return searchReply;
    }

    @Override
    public void deliver(Object value) {
        SearchReply searchReply = (SearchReply) value;
        if (searchReply != null) {
            try {
                // Only a reply whose error enum has ordinal 0 is applied. Any other leaves the
                // list unchanged.
                if (searchReply.getErrorNo().ordinal() == 0) {
                    // An empty page marks the end, which stops further requests.
                    if (searchReply.getChannelCount() == 0) {
                        adapter.reachedEnd = true;
                    }
                    for (int i = 0; i < searchReply.getChannelCount(); i++) {
                        JSONObject item = new JSONObject(searchReply.channel_.get(i));
                        adapter.items.add(item);
                    }
                    adapter.notifyDataSetChanged();
                    // When the end comes with no results at all, the bottom drawer view is shown.
                    if (adapter.reachedEnd && adapter.items.size() == 0) {
                        adapter.binding.binding.bottomDrawer.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                AppHelper.logException("SearchChannelAdapter", e);
            }
        }
        // Cleared for every outcome, including a null reply or an error, so a later scroll can try
        // again.
        adapter.isLoading = false;
    }
}
