/*
 * Fetches every sub-item of the adapter's item and hands them to the matching open
 * SubContentListFragment. load builds a request with TrackType.ALL and the "itemId" argument,
 * sends it to "contents", and unwraps a ContentRequest envelope into a Status. On an ordinal-0
 * result, deliver stores the items on the adapter as subContents and passes that same list to the
 * fragment.
 */
package app.content.adapter;

import androidx.fragment.app.Fragment;

import com.google.protobuf.AbstractMessageLite;

import app.proto.ReplyProto;
import app.ui.SubContentListFragment;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import i.a.task.BackgroundJob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.zeromq.ZMsg;

public class ContentDetailTask implements BackgroundJob {
    public final ContentDetailAdapter owner;

    public ContentDetailTask(ContentDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object load() {
        // Stays null when no reply arrives or any step throws, and deliver then does
        // nothing.
        ReplyProto.Status response = null;

        try {
            String uuid;
            if (owner.args.containsKey("itemId")) {
                uuid = owner.args.getString("itemId");
            } else {
                uuid = "";
            }

            // A missing "itemId" argument sends an empty id string.
            AbstractMessageLite request = AppHelper.buildMovieEpisodeRequest(owner.activity, ReplyProto.Track.TrackType.ALL, uuid);
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg message = new ZMsg();
                message.add(request.toByteArray());
                ZMsg reply = client.request("contents", message);
                if (reply != null) {
                    try {
                        ReplyProto.ContentRequest contentReply = ReplyProto.ContentRequest.parseFrom(reply.pop().getData());
                        // The finally blocks destroy the reply and close the client whether or not
                        // parsing throws.
                        response = ReplyProto.Status.PARSER.parseFrom(contentReply.getPayload());
                    } finally {
                        reply.destroy();
                    }
                }
            } finally {
                client.close();
            }
        } catch (Exception e) {
            AppHelper.logException("ContentDetailAdapter", e);
        }

        return response;
    }

    @Override
    public void deliver(Object result) {
        ReplyProto.Status response = (ReplyProto.Status) result;

        if (response != null) {
            try {
                if (response.getResult().ordinal() == 0) {
                    // The first item is dropped and the rest are reversed, so [A, B, C, D] becomes
                    // [D, C, B]. The reverse works on a new copy and leaves the response
                    // untouched. With zero items, subList(1, 0) throws and is only logged.
                    owner.subContents = new ArrayList<>(response.getItemsList().subList(1, response.getItemsCount()));
                    Collections.reverse(owner.subContents);

                    List<Fragment> fragments = owner.activity.getSupportFragmentManager().getFragments();
                    // Only the first fragment whose "uuid" argument equals requestId gets the
                    // items (the reader's episode sheet has none).
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof SubContentListFragment) {
                            SubContentListFragment f = (SubContentListFragment) fragment;
                            // The match uses owner.uuid, not the "itemId" argument sent in the
                            // request. A fragment with no arguments throws here, and the catch
                            // logs it.
                            if (owner.uuid.toString().equals(f.getArguments().getString("uuid"))) {
                                f.setItems(owner.subContents);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AppHelper.logException("ContentDetailAdapter", e);
            }
        }
    }
}
