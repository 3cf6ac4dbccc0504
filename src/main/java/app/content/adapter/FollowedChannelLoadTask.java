/*
 * Requests up to 100 followed channels for the stored user from the "accounts" service and adds
 * them to TopCreatorsAdapter.items. doInBackground waits 1.5 seconds, then wraps a ChannelRequest
 * in a SHOW_FOLLOWING ContentSettingsWrapper that also carries device and app-version details. It
 * sends this through ZmqClient and parses the reply's payload. onPostExecute, on the main thread,
 * adds the channels and refreshes the adapter.
 */
package app.content.adapter;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.google.protobuf.ByteString;

import java.util.UUID;

import app.proto.SettingsProto.DeviceOS;
import app.proto.video.ChannelListResponse;
import app.proto.video.ChannelRequest;
import app.proto.VideoSettings.ContentSettingsWrapper;
import app.zmq.ZmqClient;
import app.util.AppHelper;
import org.zeromq.ZMsg;
import net.jalvovan.MainApplication;

/**
 * Fetches followed channels on a background thread. They are appended to owner.items and the adapter
 * is refreshed on the main thread afterwards.
 */
public class FollowedChannelLoadTask extends AsyncTask<Void, Void, ChannelListResponse> {
    public final TopCreatorsAdapter owner;

    public FollowedChannelLoadTask(TopCreatorsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public ChannelListResponse doInBackground(Void... voids) {
        ChannelListResponse response = null;
        ZmqClient client = null;
        try {
            try {
                // The delay comes before any work. An interrupt only cuts it short, and the
                // request still goes ahead.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // An empty string is sent as the uid when none is stored in the encrypted prefs.
            SharedPreferences prefs = ((MainApplication) owner.activity.getApplication()).getEncryptedPrefs("fhsp");
            // Timestamps are Unix seconds, milliseconds divided by 1000.
            ChannelRequest request = ChannelRequest.getDefaultInstance().toBuilder()
                    .setUid(prefs.getString("uid", ""))
                    .setTimestamp(System.currentTimeMillis() / 1000)
                    .setLimit(100)
                    .build();
            ContentSettingsWrapper.Builder wrapperBuilder = ContentSettingsWrapper.newBuilder();
            // The request bytes travel as the wrapper's payload, and each call gets a fresh random
            // UUID as its requestId.
            wrapperBuilder.setRequestId(UUID.randomUUID().toString())
                    .setType(ContentSettingsWrapper.Type.SHOW_FOLLOWING)
                    .setPayload(request.toByteString())
                    .setTimestamp(System.currentTimeMillis() / 1000)
                    .setEnabled(false);

            DeviceOS.Builder deviceBuilder = DeviceOS.newBuilder();
            deviceBuilder.setPlatform(DeviceOS.Platform.ANDROID);
            deviceBuilder.setLabel(Build.VERSION.RELEASE);
            wrapperBuilder.setDevice(deviceBuilder);
            wrapperBuilder.setAppVersion(((MainApplication)owner.activity.getApplication()).getAppVersionName());
            client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg msg = new ZMsg();
            msg.add(wrapperBuilder.build().toByteArray());
            msg = client.request("accounts", msg);
            if (msg != null) {
                // The reply is another ContentSettingsWrapper whose payload holds the
                // ChannelListResponse bytes.
                ByteString payload = ContentSettingsWrapper.parseFrom(msg.pop().getData()).getPayload();
                response = ChannelListResponse.parseFrom(payload);
                msg.destroy();
            }
            client.close();
        } catch (Exception e) {
            AppHelper.logException("FollowedChannelAdapter", e);
            if (client != null) {
                client.close();
            }
        }
        // Returns null when no reply came or something threw; onPostExecute then adds no items.
        return response;
    }

    @Override
    public void onPostExecute(ChannelListResponse response) {
        super.onPostExecute(response);
        try {
            if (response != null) {
                ChannelListResponse.Status status = response.getStatus();
                // A missing status is treated as SUCCESS.
                if (status == null) {
                    status = ChannelListResponse.Status.SUCCESS;
                }
                if (status.equals(ChannelListResponse.Status.SUCCESS)) {
                    // Channels are appended after any existing items, not swapped in for them.
                    for (int i = 0; i < response.getChannelsCount(); i++) {
                        owner.items.add(response.getChannels(i));
                    }
                }
                // Placeholder row shown when nothing is followed
                if (owner.items.size() == 0) {
                    // The placeholder is a String, so TopCreatorsAdapter.getItemViewType maps it
                    // to the no-item view type 0.
                    owner.items.add("no_item");
                }
            }
            // This also runs when response is null; in that case no placeholder is added and the
            // list stays as it was.
            owner.notifyDataSetChanged();
        } catch (Exception e) {
            AppHelper.logException("FollowedChannelAdapter", e);
        }
    }
}
