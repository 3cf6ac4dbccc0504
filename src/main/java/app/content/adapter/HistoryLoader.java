/*
 * Fetches the next page of the user's view history and appends it to UserHistoryAdapter. The
 * adapter's scroll listener sets isLoading and starts this job, and load requests entries from
 * offset items.size(). deliver appends them, marks reachedEnd when the server returns none, and
 * clears isLoading so that a later scroll can trigger another page.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;

import java.util.ArrayList;

import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.ViewHistory;
import app.proto.ReplyProto.Reply2;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import app.util.AppHelper;
import org.zeromq.ZMsg;

public class HistoryLoader implements BackgroundJob {
    public final UserHistoryAdapter adapter;

    public HistoryLoader(UserHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object load() {
        Reply2 result = null;
        ZmqClient client = null;

        try {
            ViewHistory.Action action = ViewHistory.Action.HISTORY;

            int offset = adapter.items.size();
            // Example: with 20 rows loaded, the offset is 20 and the limit is 29, following the
            // same offset + 9 rule on every page.
            int limit = offset + 9;

            AbstractMessageLite request = AppHelper.buildViewHistoryRequest(
                adapter.activity, action, offset, limit, null, null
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
                    // An empty page sets reachedEnd, which stops further loads and hides the
                    // loading footer on the next bind.
                    if (reply.getItemsCount() == 0) {
                        adapter.reachedEnd = true;
                    }
                    else {
                        adapter.items.addAll(new ArrayList<>(reply.getItemsList()));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            catch (Exception e) {
                AppHelper.logException("UserHistoryDetailAdapter", e);
            }
        }

        // Cleared on every outcome, including null replies and a failed status, so scrolling again
        // can retry a page that failed.
        adapter.isLoading = false;
    }
}
