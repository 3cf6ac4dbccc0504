/*
 * Refreshes the view-history section of HomeDiscoverAdapter. load builds a HISTORY request and
 * sends it with ZmqClient.request to "contents". deliver stores the returned items on the
 * adapter's row whose item_type is 2, redraws, and stops the swipe-refresh spinner.
 */
package app.content.adapter;

import app.proto.ReplyProto;
import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.Reply2;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import com.google.protobuf.AbstractMessageLite;
import app.util.AppHelper;
import net.jalvovan.MainActivity;
import org.json.JSONObject;
import org.zeromq.ZMsg;

import java.util.ArrayList;

public class HomeDiscoverHistoryLoader implements BackgroundJob {

    public final HomeDiscoverAdapter owner;

    public HomeDiscoverHistoryLoader(HomeDiscoverAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object load() {
        Reply2 response = null;

        try {
            AbstractMessageLite request = AppHelper.buildViewHistoryRequest(this.owner.activity, ReplyProto.ViewHistory.Action.HISTORY, 0, 9, null, null);
            ZmqClient mZmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg msg = new ZMsg();
                msg.add(request.toByteArray());
                ZMsg reply = mZmqClient.request("contents", msg);
                if(reply != null){
                    try {
                        // The first frame is a ContentRequest whose payload holds the Reply2; the
                        // inner finally destroys the reply even if parsing throws.
                        response = Reply2.parseFrom(ContentRequest.parseFrom(reply.pop().getData()).getPayload());
                    } finally {
                        reply.destroy();
                    }
                }
            } finally {
                mZmqClient.close();
            }
        } catch (Exception ex){
            AppHelper.logException("HomeDiscoverAdapter", ex);
        }

        return response;
    }

    @Override
    public void deliver(Object result) {
        Reply2 response = (Reply2) result;

        if(response != null){
            try {
                int status = response.getStatus().ordinal();
                if (status == 0) {
                    // Scans from the last row backwards, so if several rows have item_type 2, only
                    // the one nearest the end gets the list. A row without item_type throws, which
                    // ends the scan and skips the redraw.
                    int position = this.owner.items.size();
                    while (--position >= 0){
                        JSONObject item = this.owner.items.get(position);
                        if(item.getInt("item_type") == 2) {
                            // The items are copied into a new ArrayList before being stored on the
                            // row.
                            item.put("list", new ArrayList(response.getItemsList()));
                            break;
                        }
                    }

                    this.owner.notifyDataSetChanged();
                } else if (status == 2) {
                    MainActivity activity = (MainActivity) this.owner.activity;
                    activity.handleViolation(2, null);
                }
            } catch (Exception ex){
                AppHelper.logException("HomeDiscoverAdapter", ex);
            }
        }
        // Runs for null responses and failures too, so the spinner always stops.
        this.owner.binding.binding.swipeRefreshLayout.setRefreshing(false);
    }
}
