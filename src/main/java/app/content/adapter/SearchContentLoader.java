/*
 * Fetches the next page of content search results for SearchContentAdapter. load sends a content
 * search for the adapter's query, offset by the items already shown, to the search service.
 * deliver appends each result as a JSONObject and marks the end on an empty page. It also shows
 * the empty-state drawer when nothing was found at all.
 */
package app.content.adapter;

import android.view.View;

import com.google.protobuf.AbstractMessageLite;

import app.proto.ReplyProto.ContentRequest;
import app.proto.SearchMessage.SearchReply;
import app.proto.SearchMessage.SearchRequest;
import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.zmq.ZmqClient;

import org.json.JSONObject;
import org.zeromq.ZMsg;

public class SearchContentLoader implements BackgroundJob {
  public final SearchContentAdapter adapter;

  public SearchContentLoader(SearchContentAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public Object load() {
    SearchReply reply = null;

    try {
      // The offset is the current item count and 10 is passed as the page size: with 30 items
      // loaded, the request starts at 30.
      AbstractMessageLite req = AppHelper.buildSearchRequest(adapter.context, adapter.query, SearchRequest.SearchType.CONTENT, adapter.items.size(), 10);

      ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
      try {
        ZMsg request = new ZMsg();
        request.add(req.toByteArray());
        ZMsg reply1 = client.request("jalvovan-search", request);

        if (reply1 != null) {
          reply = SearchReply.parseFrom(ContentRequest.parseFrom(reply1.pop().getData()).getPayload());

          reply1.destroy();
        }
      } finally {
        client.close();
      }
    } catch (Exception e) {
      AppHelper.logException("SearchContentAdapter", e);
    }
    return reply;
  }

  @Override
  public void deliver(Object result) {
    SearchReply reply = (SearchReply) result;

    if (reply != null) {
      try {
        if (reply.getErrorNo().ordinal() == 0) {
          // An empty page sets reachedEnd; a non-empty page leaves the flag as it was.
          if (reply.getContentCount() == 0) {
            adapter.reachedEnd = true;
          }
          for (int index = 0; index < reply.getContentCount(); index++) {
            // Each entry of the content_ list is wrapped in a new JSONObject; a malformed entry
            // throws, is logged, and ends the loop with the earlier entries already added.
            JSONObject jsonObj = new JSONObject(reply.content_.get(index));
            adapter.items.add(jsonObj);
          }
          adapter.notifyDataSetChanged();
          // The drawer only shows when the end is reached with no items at all, that is when the
          // first page came back empty.
          if (adapter.reachedEnd && adapter.items.size() == 0) {
            adapter.binding.binding.bottomDrawer.setVisibility(View.VISIBLE);
          }
        }
      } catch (Exception e) {
        AppHelper.logException("SearchContentAdapter", e);
      }
    }
    // loading is cleared on every path, including a null or failed reply, but the list is redrawn
    // only on success.
    adapter.loading = false;

  }
}
