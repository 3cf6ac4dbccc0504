package app.main;

import android.content.SharedPreferences;

import com.google.protobuf.AbstractMessageLite;

import app.content.proto.message.StickerPackResponse;
import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.StickerRequest;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import i.a.task.BackgroundJob;

import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;

import org.json.JSONObject;
import org.zeromq.ZMsg;

/**
 * First start only (no "sticker" pref yet): fetches the first page of sticker packs with their
 * stickers and saves them as the selected packs, in the form StickerPackFetchTask saves one pack:
 * a JSON object keyed by pack id, each pack holding its "stickers" keyed by sticker id.
 */
public class PackListingTask implements BackgroundJob {
    public final MainActivity activity;

    public PackListingTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object load() {
        JSONObject packs = null;
        try {
            StickerPackResponse listing = fetch(AppHelper.buildStickerRequest(activity, StickerRequest.ListingType.LISTING_PACK, 0, 3, null));
            if (listing != null && listing.getStatus().ordinal() == 0) {
                packs = new JSONObject();
                for (int i = 0; i < listing.getItemCount(); i++) {
                    JSONObject pack = new JSONObject(listing.getItem(i));
                    StickerPackResponse content = fetch(AppHelper.buildStickerRequest(activity, StickerRequest.ListingType.LISTING_STICKER, -1, -1, pack.getString("id")));
                    // A pack whose stickers cannot be fetched is left out.
                    if (content == null || content.getStatus().ordinal() != 0) {
                        continue;
                    }
                    JSONObject stickers = new JSONObject();
                    for (String entry : content.getItemList()) {
                        JSONObject sticker = new JSONObject(entry);
                        stickers.put(sticker.getString("id"), sticker);
                    }
                    pack.put("stickers", stickers);
                    packs.put(pack.getString("id"), pack);
                }
            }
        } catch (Exception e) {
            AppHelper.logException("PackListing", e);
            packs = null;
        }
        return packs;
    }

    @Override
    public void deliver(Object result) {
        // Nothing is stored without packs, so the next start asks again.
        JSONObject packs = (JSONObject) result;
        if (packs != null && packs.length() > 0) {
            SharedPreferences preferences = ((MainApplication) activity.getApplication()).getEncryptedPrefs("fhsp");
            preferences.edit().putString("sticker", packs.toString()).commit();
        }
    }

    private static StickerPackResponse fetch(AbstractMessageLite request) throws Exception {
        StickerPackResponse response = null;
        ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
        ZMsg msg = new ZMsg();
        msg.add(request.toByteArray());
        ZMsg reply = null;
        try {
            reply = client.request("contents", msg);
            if (reply != null) {
                response = StickerPackResponse.parseFrom(ContentRequest.parseFrom(reply.pop().getData()).getPayload());
            }
        } finally {
            if (reply != null) {
                reply.destroy();
            }
            client.close();
        }
        return response;
    }
}
