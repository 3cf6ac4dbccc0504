/*
 * Downloads the stickers of one pack for StickerPackStoreAdapter and saves the pack locally. load
 * asks the "contents" service over ZmqClient for a LISTING_STICKER listing using the pack's "id".
 * On status 0, deliver turns the returned JSON strings into a "stickers" object keyed by sticker
 * id, stores the pack in the "fhsp" encrypted preferences, adds it to the adapter's selectedPacks,
 * and redraws its row.
 */
package app.content.adapter;

import android.content.SharedPreferences;

import com.google.protobuf.AbstractMessageLite;

import java.util.Iterator;

import net.jalvovan.MainApplication;

import org.json.JSONObject;
import org.zeromq.ZMsg;

import app.zmq.ZmqClient;
import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.StickerRequest;
import app.content.proto.message.StickerPackResponse;
import i.a.task.BackgroundJob;
import app.util.AppHelper;

public class StickerPackFetchTask implements BackgroundJob {
   public final StickerPackStoreAdapter adapter;
   public final JSONObject sticker;
   public final int position;

   public StickerPackFetchTask(StickerPackStoreAdapter adapter, JSONObject sticker, int position) {
      this.adapter = adapter;
      this.sticker = sticker;
      this.position = position;
   }

   @Override
   public Object load() {
      StickerPackResponse response = null;
      try {
         StickerRequest.ListingType type = StickerRequest.ListingType.LISTING_STICKER;
         AbstractMessageLite request = AppHelper.buildStickerRequest(this.adapter.activity, type, -1, -1, this.sticker.getString("id"));
         ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
         try {
            ZMsg message = new ZMsg();
            message.add(request.toByteArray());
            ZMsg reply = client.request("contents", message);
            if (reply != null) {
               response = StickerPackResponse.parseFrom(ContentRequest.parseFrom(reply.pop().getData()).getPayload());
               reply.destroy();
            }
         } finally {
            // The inner finally closes the client whether or not the request succeeds. A failure
            // before the client exists, such as a missing "id", goes straight to the outer catch.
            client.close();
         }
      } catch (Exception e) {
         AppHelper.logException("StickerPackStoreA", e);
      }
      return response;
   }

   @Override
   public void deliver(Object result) {
      StickerPackResponse response = (StickerPackResponse) result;
      if (response != null) {
         try {
            // Any status other than enum position 0 drops the result without changing anything.
            if (response.getStatus().ordinal() != 0) {
               return;
            }
            try {
               JSONObject stickers = new JSONObject();
               Iterator<String> iterator = response.getItemList().iterator();
               while (iterator.hasNext()) {
                  String entry = iterator.next();
                  JSONObject stickerItem = new JSONObject(entry);
                  // Stickers that share an id collapse into one entry, and the last one wins.
                  stickers.put(stickerItem.getString("id"), stickerItem);
               }
               // The pack object shared with the adapter is changed in place before saving, so the
               // stored copy includes its stickers.
               this.sticker.put("stickers", stickers);
               SharedPreferences preferences = ((MainApplication) this.adapter.activity.getApplication()).getEncryptedPrefs("fhsp");
               JSONObject savedPacks;
               // The "sticker" preference holds all saved packs as one JSON object keyed by pack
               // id. Saving a pack whose id already exists overwrites it.
               if (preferences.contains("sticker")) {
                  savedPacks = new JSONObject(preferences.getString("sticker", ""));
               } else {
                  savedPacks = new JSONObject();
               }
               savedPacks.put(this.sticker.getString("id"), this.sticker);
               // commit writes synchronously before the pack is added to selectedPacks and the row
               // is redrawn.
               preferences.edit().putString("sticker", savedPacks.toString()).commit();
               this.adapter.selectedPacks.add(this.sticker);
               this.adapter.notifyItemChanged(this.position);
            } catch (Exception e) {
               // A failure here can leave the pack holding "stickers" without being saved or
               // selected.
               AppHelper.logException("StickerPackStoreASticker", e);
            }
         } catch (Exception e) {
            AppHelper.logException("StickerPackStoreA", e);
         }
      }
   }
}
