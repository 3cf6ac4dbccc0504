/*
 * Background job that fetches the next window of a creator's playlists and appends them to the
 * creator content adapter. load counts the playlist rows already held, builds a request starting
 * at that offset, sends it over a ZeroMQ request and parses the reply; any failure leaves the
 * result null. deliver takes such a LoginReply, appends its non-empty playlists as rows and marks
 * playlists as loaded. A null value makes deliver do nothing.
 */
package app.content.adapter;

import android.os.Bundle;

import app.proto.SettingsProto.Entry3;
import app.proto.ReplyProto.ContentRequest;
import app.proto.LoginReply;
import app.proto.ReplyProto.PageBundle;
import app.content.data.proto.PlaylistRequest;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;

import app.util.AppHelper;
import com.google.protobuf.AbstractMessageLite;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import org.zeromq.ZMsg;

public class CreatorContentLoader implements BackgroundJob {
    public final CreatorContentAdapter host;

    public CreatorContentLoader(CreatorContentAdapter host) {
        this.host = host;
    }

    @Override
    public Object load() {
        LoginReply reply = null;

        try {
            Bundle arguments = host.parentFragment.getArguments();
            Entry3 creator = (Entry3) arguments.getSerializable("creator");
            PlaylistRequest.PlaylistAction action = PlaylistRequest.PlaylistAction.LISTING;
            int itemCount = 0;

            // Rows with item_type 2 are the playlist rows, and their count becomes the request
            // offset. With 10 such rows the bounds passed are 10 and 19. A row whose item_type
            // cannot be read is logged and not counted.
            for (JSONObject obj : host.items) {
                try {
                    if (obj.getInt("item_type") == 2) {
                        ++itemCount;
                    }
                } catch (Exception ex) {
                    AppHelper.logException("CreatorContentAdapter", ex);
                }
            }
            AbstractMessageLite request = AppHelper.buildPlaylistRequest(
                    host.activity,
                    action,
                    null,
                    null,
                    creator.getId(),
                    itemCount,
                    itemCount + 9,
                    false,
                    6);
            ZmqClient zmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            // The finally block closes the client whether the request succeeds, returns nothing or
            // throws.
            try {
            ZMsg payload = new ZMsg();
            payload.add(request.toByteArray());
            ZMsg response = zmqClient.request("contents", payload);
            // A null response leaves reply null. Otherwise the first frame holds a ContentRequest
            // whose payload is itself a serialized LoginReply.
            if (response != null) {
                ContentRequest contentRequest = ContentRequest.parseFrom(response.pop().getData());
                reply = LoginReply.PARSER.parseFrom(contentRequest.getPayload());
                response.destroy();
            }
            } finally {
                zmqClient.close();
            }
        } catch (Exception ex) {
            AppHelper.logException("CreatorContentAdapter", ex);
        }
        return reply;
    }

    @Override
    public void deliver(Object data) {
        LoginReply reply = (LoginReply) data;
        if (reply != null) {
            try {
                LoginReply.ResultCode resultCode = reply.getResult();
                // An unknown result code counts as success
                if ((resultCode == null ? LoginReply.ResultCode.SUCCESS : resultCode).ordinal() == 0) {
                    Iterator add = reply.getItemsList().iterator();

                    while (add.hasNext()) {
                        PageBundle it = (PageBundle) add.next();
                        // Empty playlists are skipped. Each kept playlist becomes a row with
                        // item_type 2, the same type load counts, holding the playlist and a copy
                        // of its item list.
                        if (it.getItemsCount() > 0) {
                            JSONObject obj = new JSONObject();
                            obj.put("item_type", 2);
                            obj.put("playlist", it);
                            obj.put("list", new ArrayList(it.getItemsList()));
                            host.items.add(obj);
                        }
                    }
                    // The flag is set before updateAllLoaded and notifyDataSetChanged run, so both
                    // see playlists as loaded.
                    host.playlistLoaded = true;
                    CreatorContentAdapter.updateAllLoaded(host);
                    host.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                AppHelper.logException("CreatorContentAdapter", ex);
            }
        }
    }
}
