/*
 * Background job that loads the mixed newsfeed for the home discover list and merges it into the
 * adapter's items. load builds a request for range 0 to 9, sends it on the "contents" channel and
 * unwraps the reply. deliver then writes the resulting details into the adapter's last item whose
 * item_type is 1 and refreshes the list, or reports an age violation to the main activity.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;

import app.proto.ReplyProto.ContentRequest;
import app.proto.Response3;
import app.proto.Subscription;
import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.zmq.ZmqClient;

import java.util.ArrayList;

import net.jalvovan.MainActivity;

import org.json.JSONObject;
import org.zeromq.ZMsg;

public class HomeDiscoverTask implements BackgroundJob  {
    public final HomeDiscoverAdapter host;

    public HomeDiscoverTask(HomeDiscoverAdapter host) {
        this.host = host;
    }

    @Override
    public Object load() {
        Response3 parsed = null;
        try {
            AbstractMessageLite payload = AppHelper.buildNewsfeedRequest(host.activity, Subscription.SubscriptionType.MIX, 0, 9);
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg message = new ZMsg();
                message.add(payload.toByteArray());
                ZMsg replyMessage = client.request("contents", message);
                if (replyMessage != null) {
                    ContentRequest res = ContentRequest.parseFrom(replyMessage.pop().getData());
                    parsed = Response3.PARSER.parseFrom(res.getPayload());
                    replyMessage.destroy();
                }
            } finally {
                client.close();
            }
        } catch (Exception e) {
            AppHelper.logException("HomeDiscoverAdapter", e);
        }
        // Null when no reply arrives or anything throws, which deliver treats as nothing to show.
        return parsed;
    }

    @Override
    public void deliver(Object result) {
        if (result != null) {
            try {
                Response3 response = (Response3) result;
                switch (response.getResultCode()) {
                    case SUCCESS: {
                        // Scans from the end and stops at the first match, so only the last type-1
                        // item gets the new list; with no such item the details are dropped but
                        // the adapter is still refreshed.
                        for (int i = host.items.size() - 1; i >= 0; i--) {
                            JSONObject item = host.items.get(i);
                            int type = item.getInt("item_type");
                            if (type == 1) {
                                item.put("list", new ArrayList<>(response.getDetailsList()));
                                break;
                            }
                        }
                        host.notifyDataSetChanged();
                        break;
                    }
                    // Age violations go to MainActivity with code 2, so the adapter's activity
                    // must be a MainActivity.
                    case AGE_VIOLATION: {
                        ((MainActivity) host.activity).handleViolation(2, null);
                        break;
                    }
                }
            } catch (Exception e) {
                AppHelper.logException("HomeDiscoverAdapter", e);
            }
        }
        // Reached on every path, so the swipe spinner stops even when loading failed.
        host.binding.binding.swipeRefreshLayout.setRefreshing(false);
    }
}
