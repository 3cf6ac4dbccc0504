/*
 * Loads the promotion list for the discover screen in the background and attaches it to the
 * adapter. load sends a GET promotion request to the contents service and parses the reply.
 * deliver puts the reply's items into one entry of the adapter's items, redraws it, then stops the
 * pull-to-refresh spinner.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import app.proto.ReplyProto.ContentRequest;
import app.proto.Lookup;
import app.proto.reply.Response;
import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.zmq.ZmqClient;

import java.util.ArrayList;

import org.json.JSONObject;
import org.zeromq.ZMsg;

public class HomeDiscoverLoader implements BackgroundJob {

  public final HomeDiscoverAdapter fragment;

  public HomeDiscoverLoader(HomeDiscoverAdapter fragment) {
    this.fragment = fragment;
  }

  @Override
  public Object load() {
    Response reply = null;
    try {
      AbstractMessageLite req = AppHelper.buildPromotionRequest(fragment.activity, Lookup.Op.GET, null, null);

      ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
      try {
      ZMsg request = new ZMsg();
      request.add(req.toByteArray());
      ZMsg reply1 = client.request("contents", request);

      if (reply1 != null) {
        ByteString bytes = ContentRequest.parseFrom(reply1.pop().getData()).getPayload();
        reply = Response.PARSER.parseFrom(bytes);
        reply1.destroy();
      }

      } finally {
        // The inner finally closes the client whether the request succeeds or throws.
        client.close();
      }
    } catch (Exception e) {
      AppHelper.logException("HomeDiscoverAdapter", e);
    }

    return reply;
  }

  @Override
  public void deliver(Object result) {
    Response reply = (Response) result;

    if (reply != null) {
      try {
        if (reply.getStatus().ordinal() == 0) {
          int index = fragment.items.size();
          // Walks backwards, so only the last entry with item_type 0 receives the list; if there
          // is none the items are dropped, but the list is still redrawn.
          while (--index >= 0) {
            JSONObject item = fragment.items.get(index);
            if (item.getInt("item_type") == 0) {
              item.put("list", new ArrayList(reply.getItemsList()));
              break;
            }
          }
          fragment.notifyDataSetChanged();
        }
      } catch (Exception e) {
        AppHelper.logException("HomeDiscoverAdapter", e);
      }
    }

    // Runs for null replies and errors too, so the refresh indicator is always turned off after a
    // load.
    fragment.binding.binding.swipeRefreshLayout.setRefreshing(false);
  }
}
