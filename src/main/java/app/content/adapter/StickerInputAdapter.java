package app.content.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.jalvovan.R;
import net.jalvovan.custom.SquareImageView;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.CommentInputFragment;
import i.a.util.ImageUrls;
import app.util.AppHelper;

/**
 * Grid of one pack's stickers for comment input. Display order follows each sticker's "index"
 * field, not the key order of the pack's JSON.
 */
public class StickerInputAdapter extends RecyclerView.Adapter {
   public FragmentActivity activity;
   public CommentInputFragment fragment;
   public List<JSONObject> stickers;
   public JSONObject stickerPack;

   public StickerInputAdapter(FragmentActivity activity, CommentInputFragment fragment, JSONObject stickerPack) {
      this.activity = activity;
      this.fragment = fragment;
      this.stickers = new ArrayList<>();
      this.stickerPack = stickerPack;

      // A pack without a "stickers" object leaves the grid empty. An entry that is not an object
      // stops collection but keeps the stickers already added.
      try {
         Iterator<String> iterator = stickerPack.getJSONObject("stickers").keys();
         while (iterator.hasNext()) {
            String key = iterator.next();
            this.stickers.add(this.stickerPack.getJSONObject("stickers").getJSONObject(key));
         }
      } catch (JSONException e) {
         AppHelper.logException("CommentInputStickerLA", e);
      }

      // Order stickers by their "index" field
      Collections.sort(this.stickers, new Comparator() {
         @Override
         public int compare(Object first, Object second) {
            JSONObject firstSticker = (JSONObject) first;
            JSONObject secondSticker = (JSONObject) second;
            int result = 0;
            try {
               // If either sticker lacks a numeric "index", the pair compares as equal.
               result = firstSticker.getInt("index") > secondSticker.getInt("index") ? 1 : -1;
            } catch (Exception e) {}
            return result;
         }
      });
   }

   @Override
   public int getItemCount() {
      return this.stickers.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      StickerHolder holder = (StickerHolder) viewHolder;
      try {
         JSONObject sticker = this.stickers.get(position);
         // Only the first four positions get a 10dp top margin. Every cell gets a 10dp bottom
         // margin and 5dp padding.
         if (position < 4) {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).topMargin = AppHelper.dpToPx(10);
         } else {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).topMargin = 0;
         }
         ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).bottomMargin = AppHelper.dpToPx(10);
         holder.itemView.setPadding(AppHelper.dpToPx(5), AppHelper.dpToPx(5), AppHelper.dpToPx(5), AppHelper.dpToPx(5));
         ((RequestBuilder) ((RequestBuilder) Glide.with(this.activity).load(ImageUrls.toImageUrl(sticker.getString("thumb"))).centerCrop())
               .override(Integer.MIN_VALUE)).into(holder.thumb);
         // The tap handler receives this sticker's JSON object.
         holder.itemView.setOnClickListener(new ThumbnailClickListener(this, sticker));
      } catch (Exception e) {
         AppHelper.logException("CommentInputStickerLA", e);
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.activity).inflate(R.layout.comment_input_sticker_item, parent, false);
      return new StickerHolder(view);
   }

   public static class StickerHolder extends RecyclerView.ViewHolder {
      public SquareImageView thumb;

      public StickerHolder(View view) {
         super(view);
         this.thumb = (SquareImageView) view.findViewById(R.id.thumb);
      }
   }
}
