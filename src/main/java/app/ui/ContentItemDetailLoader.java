/*
 * Builds a request for the episodes of one content item covering every track type, and sends its
 * bytes to the "contents" service. It then unwraps the reply's ContentRequest envelope into a
 * Status. The reply message and the client are released in a finally block, whether or not parsing
 * succeeds. deliver takes that Status, or null, and rebuilds fragment.episodes only for a result
 * whose ordinal is 0.
 */
package app.ui;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.Collections;

import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.Status;
import app.proto.ReplyProto.Track;
import app.zmq.ZmqClient;
import org.zeromq.ZMsg;

/**
 * Loads the episode list for contentId. load() does the network call and deliver() hands the
 * list to the fragment.
 */
public class ContentItemDetailLoader implements BackgroundJob {

    public final ContentItemDetailFragment fragment;
    public final String contentId;

    public ContentItemDetailLoader(ContentItemDetailFragment fragment, String contentId) {
        this.fragment = fragment;
        this.contentId = contentId;
    }

    @Override
    public Object load() {
        // Stays null when the call throws or returns no reply. deliver then leaves the
        // fragment unchanged.
        Status response = null;
        try {
            AbstractMessageLite request;
            // ALL asks for every track type, not just one kind.
            Track.TrackType genre = Track.TrackType.ALL;
            request = AppHelper.buildMovieEpisodeRequest(fragment.getActivity(), genre, contentId);
            ZmqClient client = new ZmqClient(
                    "HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI",
                    false
            );
            ZMsg reply = null;
            try {
                ZMsg query = new ZMsg();
                // The whole serialized request travels as a single frame.
                query.add(request.toByteArray());
                reply = client.request("contents", query);
                if (reply != null) {
                    // The reply's first frame holds a ContentRequest envelope, and the actual
                    // Status is encoded inside its payload bytes.
                    ByteString payload = ContentRequest.parseFrom(
                            reply.pop().getData()
                    ).getPayload();
                    response = Status.parser().parseFrom(payload);
                }
            } finally {
                // reply is non-null only when request returned something, so the destroy call
                // happens exactly when there is a message to free.
                if (reply != null) {
                    reply.destroy();
                }
                client.close();
            }
        } catch (Exception e) {
            AppHelper.logException("ContentItemDetailF28", e);
        }
        return response;
    }

    @Override
    public void deliver(Object objC) {
        Status response = (Status) objC;
        if (response != null) {
            try {
                // Only a result whose enum ordinal is 0 replaces the list. Any other result leaves
                // episodes as it was.
                if (response.getResult().ordinal() == 0) {
                    // The first item is skipped and the remainder reversed. For example, items [A,
                    // B, C, D] become episodes [D, C, B]. With zero items, subList(1, 0) throws,
                    // which is caught and logged below.
                    fragment.episodes = new ArrayList<>(
                            response.getItemsList().subList(
                                    1,
                                    response.getItemsCount()
                            )
                    );
                    Collections.reverse(fragment.episodes);
                    // The navigation buttons are updated only after the new list is in place.
                    fragment.updateNavigationButtons();
                }
            } catch (Exception e) {
                AppHelper.logException("ContentItemDetailF29", e);
            }
        }
    }

}
