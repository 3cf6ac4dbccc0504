/*
 * Loads the next batch of sticker packs for StickerPackStoreAdapter. load builds a LISTING_PACK
 * request and sends it with ZmqClient.request to "contents". deliver appends the returned packs to
 * the adapter's list, sets endReached when a batch is empty, and always clears the adapter's
 * loading flag.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;

import app.proto.ReplyProto.ContentRequest;
import app.content.proto.message.StickerPackResponse;
import app.proto.ReplyProto.StickerRequest;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import app.util.AppHelper;

import org.json.JSONObject;
import org.zeromq.ZMsg;

public class StickerPackPageLoader implements BackgroundJob {

    public final StickerPackStoreAdapter owner;

    public StickerPackPageLoader(StickerPackStoreAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object load() {
        StickerPackResponse response = null;

        try {
            StickerRequest.ListingType listType = StickerRequest.ListingType.LISTING_PACK;

            // The value sent is the number of packs already held, for example 0 on the first load
            // and 3 after a first batch of three.
            int page = this.owner.stickerPacks.size();

            AbstractMessageLite request = AppHelper.buildStickerRequest(this.owner.activity, listType, page, 3, null);
            ZmqClient mZmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);

            try {
                ZMsg msg = new ZMsg();
                msg.add(request.toByteArray());
                ZMsg reply = mZmqClient.request("contents", msg);
                if(reply != null){
                    response = StickerPackResponse.parseFrom(ContentRequest.parseFrom(reply.pop().getData()).getPayload());
                    reply.destroy();
                }
            } finally {
                mZmqClient.close();
            }
        } catch (Exception ex){
            AppHelper.logException("StickerPackStoreA", ex);
        }

        return response;
    }

    @Override
    public void deliver(Object result) {
        StickerPackResponse response = (StickerPackResponse) result;

        if(response != null){
            try {
                if (response.getStatus().ordinal() == 0) {
                    try {
                        for (int i = 0; i < response.getItemCount(); i++) {
                            // A malformed item throws, which keeps the packs added before it and
                            // skips the end check below.
                            JSONObject pack = new JSONObject(response.getItem(i));
                            pack.toString();
                            this.owner.stickerPacks.add(pack);
                        }
                        // Only an empty batch ends paging; a short batch that is not empty leaves
                        // endReached false, so one more request follows.
                        if(response.getItemCount() == 0){
                            this.owner.endReached = true;
                        }
                    } catch (Exception ex){
                        AppHelper.logException("StickerPackStoreASticker", ex);
                    }
                }

                // Redraws for any non-null response, whatever its status.
                this.owner.notifyDataSetChanged();
            } catch (Exception ex){
                AppHelper.logException("StickerPackStoreA", ex);
            }
        }

        this.owner.loading = false;
    }
}
