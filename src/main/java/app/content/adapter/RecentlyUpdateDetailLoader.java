/*
 * Fetches the next batch of recently updated MOVIE items and applies it to
 * RecentlyUpdateDetailAdapter. load builds the request from the adapter's current item count,
 * sends it to the "contents" endpoint through a ZmqClient, and unwraps the reply from a
 * ContentRequest frame. deliver appends the returned items, or marks the end on an empty batch.
 * adapter.items is shared state: load reads its size and deliver grows it.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;

import java.util.ArrayList;
import java.util.List;

import app.proto.ReplyProto;
import app.proto.SettingsProto;
import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import org.zeromq.ZMsg;

/**
 * Loads the next batch of recently updated movies for RecentlyUpdateDetailAdapter. load sends the
 * request and returns the parsed reply, and deliver applies it to the adapter.
 */
public class RecentlyUpdateDetailLoader implements BackgroundJob {
    // data
    public final RecentlyUpdateDetailAdapter adapter;

    public RecentlyUpdateDetailLoader(RecentlyUpdateDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object load() {
        // Stays null when the server does not reply or a failure happens before parsing. deliver
        // then adds nothing.
        ReplyProto.Reply message = null;
        try {
            SettingsProto.Kind vo = SettingsProto.Kind.MOVIE;
            // The request depends on how many items are already held, so each call relies on
            // deliver having appended the previous batch.
            int number = adapter.items.size();
            boolean isNew = true;

            AbstractMessageLite request = AppHelper.buildRecentlyUpdateRequest(adapter.activity, vo, 10, 0L, number, isNew);
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            // The nested finally blocks destroy the reply and close the client even when parsing
            // throws. The outer catch then logs the failure and message stays null.
            try {
                ZMsg requestMessage = new ZMsg();
                requestMessage.add(request.toByteArray());
                ZMsg reply = client.request("contents", requestMessage);

                // if the server replied
                if (reply != null) {
                    try {
                        // Only the first frame is read: it is parsed as a ContentRequest, and that
                        // object's payload bytes are parsed again as the Reply.
                        byte[] data = reply.pop().getData();
                        ReplyProto.ContentRequest reply1 = ReplyProto.ContentRequest.parseFrom(data);
                        message = ReplyProto.Reply.parseFrom(reply1.getPayload());
                    } finally {
                        reply.destroy();
                    }
                }
            } finally {
                client.close();
            }
        } catch (Exception e) {
            AppHelper.logException("RecentlyUpdateDetailAdapter", e);
        }

        return message;
    }

    @Override
    public void deliver(Object inputResult) {
        ReplyProto.Reply result = (ReplyProto.Reply) inputResult;
        if (result != null) {
            try {
                // Only the first constant of the result enum counts as success; any other result
                // leaves the items unchanged.
                if (result.getResult().ordinal() == 0) {
                    int numberOfRecords = result.getItemsCount();
                    // An empty batch sets endReached instead of appending, so with 30 items held
                    // and 0 returned the list stays at 30.
                    if (numberOfRecords == 0) {
                        this.adapter.endReached = true;
                    } else {
                        List<SettingsProto.Page> list = new ArrayList<>(result.getItemsList());
                        adapter.items.addAll(list);
                    }

                    this.adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                AppHelper.logException("RecentlyUpdateDetailAdapter", e);
            }
        }

        // The flag is cleared on every path, including null and failed results, so it never stays
        // set after a delivery.
        this.adapter.loadingMore = false;
    }
}
