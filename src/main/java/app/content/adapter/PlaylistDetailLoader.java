/*
 * Loads a playlist's detail for ChannelPlaylistDetailAdapter in the background. load builds an
 * item-detail request from the host's playlistId argument, sends it to the contents service and
 * decrypts the payload into an Envelope. deliver unpacks that into a CacheConfig, sets the host's
 * label and the adapter's items, and redraws the list.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;

import app.proto.ReplyProto.ContentRequest;
import app.proto.Envelope;
import app.proto.CacheConfig;
import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.zmq.ZmqClient;

import java.util.ArrayList;
import java.util.Objects;
import org.zeromq.ZMsg;

public class PlaylistDetailLoader implements BackgroundJob {
  public final ChannelPlaylistDetailAdapter adapter;

  public PlaylistDetailLoader(ChannelPlaylistDetailAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public Object load() {
    Envelope reply = null;
    ZmqClient client = null;
    ZMsg reply1 = null;
    try {
      // A missing playlistId is sent as an empty string.
      String playlistId = adapter.host.getArguments().containsKey("playlistId") ? adapter.host.getArguments().getString("playlistId") : "";
      AbstractMessageLite req = AppHelper.buildItemDetailRequest(adapter.activity, playlistId, false, -1, false, null, "");
      client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
      ZMsg request = new ZMsg();
      request.add(req.toByteArray());
      reply1 = client.request("contents", request);

      if (reply1 != null) {
        reply = Envelope.parseFrom(AppHelper.decryptDesToByteString(ContentRequest.parseFrom(reply1.pop().getData()).getPayload()));
      }
    } catch (Exception e) {
      AppHelper.logException("ChannelPlaylistDetailAdapter", e);
    } finally {
      if (reply1 != null) {
        reply1.destroy();
      }
      if (client != null) {
        try {
          client.close();
        } catch (Exception e) {
          AppHelper.logException("ChannelPlaylistDetailAdapter", e);
        }
      }
    }
    return reply;
  }

  @Override
  public void deliver(Object result) {
    Envelope reply = (Envelope) result;

    if (reply != null) {
      try {
        // Only a zero status ordinal is applied; any other status or a null reply leaves the
        // adapter untouched, so loadingMore stays false.
        if (reply.getStatus().ordinal() == 0) {
          adapter.loadingMore = true;
          // The payload is decoded by its type and cast to CacheConfig; if it is another type the
          // cast throws and is logged, with loadingMore already set.
          CacheConfig page = (CacheConfig) AppHelper.parseContentPayload(reply.getDetail().getType(), reply.getDetail().getContent());
          adapter.host.binding.labelName.setText(page.getLabel());
          // An empty rule list keeps the current items, though the label is still set and the list
          // still redrawn.
          if (page.getRulesCount() > 0) {
            adapter.items = new ArrayList<>(page.getRulesList());
          }
          adapter.notifyDataSetChanged();
        }
      } catch (Exception e) {
        AppHelper.logException("ChannelPlaylistDetailAdapter", e);
      }
    }
    Objects.requireNonNull(adapter);
  }
}
