/*
 * Refreshes the hourly ranking section of HomeDiscoverAdapter. load builds a billboard request for
 * the HOURLY interval with 10, sends it with ZmqClient.request to "contents" and parses the
 * payload as an Attachment. deliver puts its items on the row whose item_type is 3, redraws, and
 * stops the swipe-refresh spinner.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import app.proto.ReplyProto.Attachment;
import app.proto.ReplyProto.CommentRank;
import app.proto.ReplyProto.ContentRequest;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import app.util.AppHelper;

import java.util.ArrayList;

import net.jalvovan.MainActivity;

import org.json.JSONObject;
import org.zeromq.ZMsg;

public class HomeDiscoverHourlyLoader implements BackgroundJob {

    public final HomeDiscoverAdapter owner;

    public HomeDiscoverHourlyLoader(HomeDiscoverAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object load() {
        Attachment response = null;
        // Declared outside the try so the finally can close it; it stays null if building the
        // request or the client throws.
        ZmqClient mZmqClient = null;

        try {
            CommentRank.Interval interval = CommentRank.Interval.HOURLY;
            AbstractMessageLite request = AppHelper.buildClipHubBillboardRequest(this.owner.activity, interval, 10);
            mZmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg msg = new ZMsg();
            msg.add(request.toByteArray());
            ZMsg reply = mZmqClient.request("contents", msg);
            if(reply != null){
                ByteString payload = ContentRequest.parseFrom(reply.pop().getData()).getPayload();
                response = Attachment.PARSER.parseFrom(payload);
                reply.destroy();
            }
        } catch (Exception ex){
            AppHelper.logException("HomeDiscoverAdapter", ex);
        } finally {
            if (mZmqClient != null) {
                // A failure while closing is logged on its own and does not discard a response
                // already parsed.
                try {
                    mZmqClient.close();
                } catch (Exception ex) {
                    AppHelper.logException("HomeDiscoverAdapter", ex);
                }
            }
        }

        return response;
    }

    @Override
    public void deliver(Object result) {
        Attachment response = (Attachment) result;

        if(response != null){
            try {
                int status = response.getStatus().ordinal();
                if (status == 0) {
                    // Backward scan: the row nearest the end with item_type 3 receives the list,
                    // and a row without item_type ends the scan before the redraw.
                    int position = this.owner.items.size();
                    while (--position >= 0){
                        JSONObject item = this.owner.items.get(position);
                        if(item.getInt("item_type") == 3) {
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
        this.owner.binding.binding.swipeRefreshLayout.setRefreshing(false);
    }
}
