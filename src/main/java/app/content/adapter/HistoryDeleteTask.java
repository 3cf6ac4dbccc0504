/*
 * Deletes one entry from the user's view history on the server and, once that is confirmed,
 * removes it from the list on screen. load wraps the single itemId in a DELETE view-history
 * request, sends it to the "contents" service and parses the Reply2 payload. deliver, on status
 * ordinal 0, removes the row at the stored position, refreshes the adapter and tells MainActivity
 * to drop the matching notification item.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;

import java.util.ArrayList;
import java.util.List;

import net.jalvovan.MainActivity;

import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.ViewHistory;
import app.proto.ReplyProto.Reply2;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import app.util.AppHelper;
import org.zeromq.ZMsg;

public class HistoryDeleteTask implements BackgroundJob {
    public final UserHistoryAdapter adapter;
    public final String itemId;
    public final int position;

    public HistoryDeleteTask(UserHistoryAdapter adapter, String itemId, int position) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.position = position;
    }

    @Override
    public Object load() {
        Reply2 result = null;
        ZmqClient client = null;

        try {
            List<String> list = new ArrayList<>();
            list.add(itemId);

            ViewHistory.Action action = ViewHistory.Action.DELETE;
            int offset = 0;
            // The paging values are fixed at offset 0 and limit 9 here, and the one-element list
            // carries the id to delete.
            int limit = offset + 9;

            AbstractMessageLite request = AppHelper.buildViewHistoryRequest(
                adapter.activity, action, offset, limit, null, list
            );
            client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg message = new ZMsg();
            message.add(request.toByteArray());
            ZMsg reply = client.request("contents", message);

            if (reply != null) {
                result = Reply2.parseFrom(ContentRequest.parseFrom(reply.pop().getData()).getPayload());
                reply.destroy();
            }
            client.close();
        }
        catch (Exception e) {
            AppHelper.logException("UserHistoryDetailAdapter", e);
            // client stays null if the failure happened before it was constructed, so close is
            // only attempted on a client that exists.
            if (client != null) {
                client.close();
            }
        }

        return result;
    }

    @Override
    public void deliver(Object data) {
        Reply2 reply = (Reply2) data;
        if (reply != null) {
            try {
                if (reply.getStatus().ordinal() == 0) {
                    // The row is removed by the position captured when the task was created, not
                    // by looking up itemId in the list.
                    adapter.items.remove(position);
                    adapter.notifyDataSetChanged();
                    MainActivity mainActivity = (MainActivity) adapter.activity;
                    mainActivity.removeNotificationItem(itemId);
                }
            }
            catch (Exception e) {
                AppHelper.logException("UserHistoryDetailAdapter", e);
            }
        }
    }
}
