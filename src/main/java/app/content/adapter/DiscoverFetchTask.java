/*
 * Background job that loads the weekly discover list for HomeDiscoverAdapter. load sends a request
 * built by AppHelper to the "contents" service over ZmqClient and unwraps the reply into an
 * Attachment. deliver takes that result or null, attaches its items to the adapter's data, and
 * ends the pull-to-refresh in every case.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import java.util.ArrayList;

import net.jalvovan.MainActivity;

import org.json.JSONObject;
import org.zeromq.ZMsg;

import app.zmq.ZmqClient;
import app.proto.ReplyProto.Attachment;
import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.CommentRank;
import i.a.task.BackgroundJob;
import app.util.AppHelper;

public class DiscoverFetchTask implements BackgroundJob {
   public final HomeDiscoverAdapter adapter;

   public DiscoverFetchTask(HomeDiscoverAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public Object load() {
      // Stays null when there is no reply or any step throws. In that case deliver only stops the
      // refresh spinner.
      Attachment response = null;
      ZmqClient client = null;
      try {
         CommentRank.Interval interval = CommentRank.Interval.WEEKLY;
         AbstractMessageLite request = AppHelper.buildDiscoverRequest(this.adapter.activity, interval, 10);
         client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
         ZMsg message = new ZMsg();
         message.add(request.toByteArray());
         ZMsg reply = client.request("contents", message);
         if (reply != null) {
            // The reply's first frame is a ContentRequest whose payload bytes hold the Attachment.
            // The message is destroyed only after both parses succeed.
            ByteString payload = ContentRequest.parseFrom(reply.pop().getData()).getPayload();
            response = Attachment.PARSER.parseFrom(payload);
            reply.destroy();
         }
      } catch (Exception e) {
         AppHelper.logException("HomeDiscoverAdapter", e);
      } finally {
         // The client is closed on every path, including when building, sending or parsing throws.
         if (client != null) {
            client.close();
         }
      }
      return response;
   }

   @Override
   public void deliver(Object result) {
      Attachment response = (Attachment) result;
      if (response != null) {
         try {
            // Status is read by enum position. 0 fills the list, 2 hands off to
            // MainActivity.handleViolation, and any other status changes nothing except stopping
            // the spinner.
            int ordinal = response.getStatus().ordinal();
            if (ordinal == 0) {
               // Attach the fetched list to the last item of type 4
               int size = this.adapter.items.size();
               // Because the scan runs from the end, the last type-4 row receives the list. If
               // there is none, nothing is attached, yet the adapter still redraws.
               while (--size >= 0) {
                  JSONObject item = this.adapter.items.get(size);
                  if (item.getInt("item_type") == 4) {
                     item.put("list", new ArrayList(response.getItemsList()));
                     break;
                  }
               }
               this.adapter.notifyDataSetChanged();
            } else if (ordinal == 2) {
               ((MainActivity) this.adapter.activity).handleViolation(2, null);
            }
         } catch (Exception e) {
            AppHelper.logException("HomeDiscoverAdapter", e);
         }
      }
      this.adapter.binding.binding.swipeRefreshLayout.setRefreshing(false);
   }
}
