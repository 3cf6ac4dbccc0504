package app.main;

import com.google.protobuf.AbstractMessageLite;

import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.Reply2;
import app.proto.ReplyProto.ViewHistory;
import app.proto.SettingsProto.Page;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import i.a.task.BackgroundJob;

import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;

import org.json.JSONObject;
import org.zeromq.ZMsg;

/**
 * Started with the main screen: loads the user's view history and keeps, per content id, the item
 * last watched in MainApplication.getExtras(), where the episode lists read it (as the reader
 * writes it).
 */
public class ContentIdsTask implements BackgroundJob {
    public final MainActivity activity;

    public ContentIdsTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object load() {
        Reply2 result = null;
        try {
            // The latest 100 contents of the history (offset and limit are inclusive).
            AbstractMessageLite request = AppHelper.buildViewHistoryRequest(activity, ViewHistory.Action.HISTORY, 0, 99, null, null);
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg message = new ZMsg();
                message.add(request.toByteArray());
                ZMsg reply = client.request("contents", message);
                if (reply != null) {
                    result = Reply2.parseFrom(ContentRequest.parseFrom(reply.pop().getData()).getPayload());
                    reply.destroy();
                }
            } finally {
                client.close();
            }
        } catch (Exception e) {
            AppHelper.logException("ContentIdsTask", e);
        }
        return result;
    }

    @Override
    public void deliver(Object result) {
        Reply2 reply = (Reply2) result;
        try {
            if (reply != null && reply.getStatus().ordinal() == 0) {
                JSONObject extras = ((MainApplication) activity.getApplication()).getExtras();
                // An item read in this process already is newer than the history's.
                for (Page page : reply.getItemsList()) {
                    if (!page.getLeft().getId().isEmpty() && !extras.has(page.getHeader().getId())) {
                        extras.put(page.getHeader().getId(), page.getLeft().getId());
                    }
                }
            }
        } catch (Exception e) {
            AppHelper.logException("ContentIdsTask", e);
        }
    }
}
