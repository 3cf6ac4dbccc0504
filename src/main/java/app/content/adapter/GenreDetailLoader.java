/*
 * Fetches the next page of entries for GenreDetailAdapter over a ZmqClient and merges it into the
 * adapter. load builds a request for an offset range starting at the adapter's current size and
 * sends it to the accounts endpoint. It then unwraps the reply into an AccountsResponse, returning
 * null on failure or no reply. deliver applies that result to the adapter and always clears
 * isLoading so paging can resume.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;

import app.proto.VideoSettings;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import app.util.AppHelper;
import org.zeromq.ZMsg;

import java.util.ArrayList;

public class GenreDetailLoader implements BackgroundJob {

    public final GenreDetailAdapter adapter;

    public GenreDetailLoader(GenreDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object load() {
        VideoSettings.AccountsResponse response = null;
        ZmqClient client = null;
        try {
            // Offset range of ten: with 20 items loaded the request covers 20 to 30.
            int from = adapter.items.size();
            int to = from + 10;
            AbstractMessageLite request = AppHelper.buildShowSubscriptionRequest(adapter.activity, from, to, null);

            client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg msg = new ZMsg();
            msg.add(request.toByteArray());
            ZMsg reply = client.request("accounts", msg);
            // A null reply leaves response null, and deliver then only clears isLoading.
            if (reply != null) {
                // The reply's first frame is a wrapper whose payload holds the response bytes, so
                // two parses are needed.
                VideoSettings.ContentSettingsWrapper wrapper =
                        VideoSettings.ContentSettingsWrapper.parseFrom(reply.pop().getData());
                response = VideoSettings.AccountsResponse.PARSER.parseFrom(wrapper.getPayload());
                reply.destroy();
            }

            client.close();
        }
        catch (Exception e) {
            AppHelper.logException("GenreDetailAdapter", e);
            if (client != null) {
                client.close();
            }
        }

        return response;
    }

    @Override
    public void deliver(Object object) {
        VideoSettings.AccountsResponse response = (VideoSettings.AccountsResponse) object;
        try {
            if (response != null) {
                // Only a status whose ordinal is 0 changes the adapter. Any other status, or a
                // null response, leaves items and reachedEnd as they were, so a later scroll
                // retries.
                if (response.getStatus().ordinal() == 0) {
                    if (response.getItemsCount() == 0) {
                        adapter.reachedEnd = true;
                    }
                    else {
                        adapter.items.addAll(new ArrayList<>(response.getItemsList()));
                    }
                    // Called in both branches so the loading row is rebound and hides once
                    // reachedEnd is set.
                    adapter.notifyDataSetChanged();
                }
            }
        }
        catch (Exception e) {
            AppHelper.logException("GenreDetailAdapter", e);
        }
        // Outside the try so that a failure in deliver cannot leave isLoading stuck at true.
        adapter.isLoading = false;
    }
}
