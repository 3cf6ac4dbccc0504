/*
 * Fetches the next page of a genre listing off the main thread and appends it to
 * GenreDetailAdapter2. load builds a genre-filter request from the fragment's genreKey argument
 * and the current item count. It sends that to the contents service over ZmqClient and unwraps the
 * reply payload. deliver then updates the adapter's items and flags and redraws the list.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import app.proto.AuthResponse;
import app.proto.ReplyProto.ContentRequest;
import app.proto.FeedConfig;
import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.zmq.ZmqClient;

import java.util.ArrayList;
import org.zeromq.ZMsg;

public class GenreDetailLoader2 implements BackgroundJob {

  public final GenreDetailAdapter2 adapter;

  public GenreDetailLoader2(GenreDetailAdapter2 adapter) {
    this.adapter = adapter;
  }

  @Override
  public Object load() {
    AuthResponse reply = null;
    ZmqClient client = null;
    try {
      String genre = adapter.binding.getArguments().getString("genreKey");
      // Paging bounds come from the current size: with 20 items loaded the request is built with
      // 20 and 29.
      AbstractMessageLite req = AppHelper.buildGenreRequest(adapter.context, FeedConfig.GenreMode.FILTER_BY_GENRE, genre, null, adapter.items.size(), adapter.items.size() + 9);

      client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
      ZMsg request = new ZMsg();
      request.add(req.toByteArray());
      ZMsg reply1 = client.request("contents", request);

      if (reply1 != null) {
        ByteString bytes = ContentRequest.parseFrom(reply1.pop().getData()).getPayload();
        reply = AuthResponse.PARSER.parseFrom(bytes);
        reply1.destroy();
      }
    } catch (Exception e) {
      AppHelper.logException("GenreDetailAdapter", e);
    } finally {
      // The client is closed even when building or parsing fails; deliver then treats the
      // resulting null as an error.
      if (client != null) {
        client.close();
      }
    }

    return reply;
  }

  @Override
  public void deliver(Object result) {
    AuthResponse reply = (AuthResponse) result;

    try {
      if (reply != null) {
        // A non-zero result ordinal sets hasError, an empty device list sets reachedEnd, and
        // otherwise the page is appended; loading is cleared in every case before the redraw.
        if (reply.getResult().ordinal() != 0) {
          adapter.hasError = true;
        } else if (reply.getDevicesCount() == 0) {
          adapter.reachedEnd = true;
        } else {
          adapter.items.addAll(new ArrayList(reply.getDevicesList()));
        }
      } else {
        adapter.hasError = true;
      }
    } catch (Exception e) {
      AppHelper.logException("GenreDetailAdapter", e);
      adapter.hasError = true;
    }
    adapter.loading = false;
    adapter.notifyDataSetChanged();
  }
}
