/*
 * Runs one home search. load, on a background thread, builds the query request, sends it to
 * "jalvovan-search" and unwraps the ContentRequest payload into a SearchReply; any error is logged
 * and gives null. deliver, on the main thread, shows the reply only if the owner's view still
 * exists and the search box still holds this task's query.
 */
package app.ui;

import com.google.protobuf.AbstractMessageLite;

import org.zeromq.ZMsg;

import app.proto.ReplyProto.ContentRequest;
import app.proto.SearchMessage.SearchReply;
import app.proto.SearchMessage.SearchRequest.SearchType;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import i.a.task.BackgroundJob;

/**
 * Home search box: asks "jalvovan-search" for channels and contents matching the query and shows
 * them in HomeFragment's result rows.
 */
public class SearchTask implements BackgroundJob {
    /**
     * listener.owner is the HomeFragment whose activity, view and search box this task reads.
     */
    public final SearchQueryListener listener;
    public final String query;

    public SearchTask(SearchQueryListener listener, String query) {
        this.listener = listener;
        this.query = query;
    }

    @Override
    public Object load() {
        SearchReply searchReply = null;
        ZmqClient client = null;
        try {
            // Building the request inside the try means a failure here is logged like a network
            // error.
            AbstractMessageLite searchRequest = AppHelper.buildSearchRequest(listener.owner.getActivity(), query, SearchType.ALL, 0, 10);
            client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg request = new ZMsg();
            request.add(searchRequest.toByteArray());
            ZMsg reply = client.request("jalvovan-search", request);
            if (reply != null) {
                searchReply = SearchReply.parseFrom(ContentRequest.parseFrom(reply.pop().getData()).getPayload());
                reply.destroy();
            }
        } catch (Exception e) {
            AppHelper.logException("HomeFragment", e);
        } finally {
            // client is still null if building the request or creating the client threw, hence the
            // check.
            if (client != null) {
                client.close();
            }
        }
        return searchReply;
    }

    @Override
    public void deliver(Object result) {
        // Replies come back in any order: only the one for the box's current text is shown.
        if (result != null && listener.owner.getView() != null && query.equals(listener.owner.binding.searchView.getQuery().toString())) {
            HomeFragment.showSearchResults(listener.owner, (SearchReply) result);
        }
    }
}
