/*
 * Shows the sticker packs stored in encrypted preferences as a strip of thumbnails, with one
 * selected pack highlighted. The constructor reads the "sticker" JSON object from the "fhsp"
 * preferences, adds each value as a pack and selects the first. onBindViewHolder colors the
 * selected pack's cell, loads its thumbnail with Glide and attaches a ChannelSelectListener
 * holding the adapter and the pack. selectedSticker is the state that binding compares against.
 */
package app.content.adapter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CommentInputFragment;
import com.bumptech.glide.Glide;
import i.a.util.ImageUrls;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.jalvovan.MainApplication;
import net.jalvovan.R;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerPackAdapter extends RecyclerView.Adapter {
    public FragmentActivity activity;
    public CommentInputFragment listener;
    public List<JSONObject> stickers;
    /**
     * Stays null when no packs load; onBindViewHolder compares each pack's id against it.
     */
    public JSONObject selectedSticker = null;

    public StickerPackAdapter(FragmentActivity activity, CommentInputFragment listener) {
        this.activity = activity;
        this.listener = listener;

        stickers = new ArrayList<>();

        MainApplication app = (MainApplication) this.activity.getApplication();
        SharedPreferences encryptedPrefs = app.getEncryptedPrefs("fhsp");
        if (encryptedPrefs.contains("sticker")) {
            // The stored value is a JSON object keyed by id, and each value becomes one pack, in
            // the object's key iteration order.
            String stickerSettings = encryptedPrefs.getString("sticker", "");
            try {
                JSONObject stickerJson = new JSONObject(stickerSettings);
                Iterator iterator = stickerJson.keys();
                while (iterator.hasNext()) {
                    String id = (String) iterator.next();
                    JSONObject sticker = stickerJson.getJSONObject(id);
                    stickers.add(sticker);
                }
                if (!stickers.isEmpty()) {
                    selectedSticker = stickers.get(0);
                }
            }
            catch (JSONException e) {
                AppHelper.logException("CommentInputStickerPA", e);
            }
        }
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StickerHolder viewHolder = (StickerHolder) holder;

        try {
            JSONObject sticker = stickers.get(position);
            // Matching is by the "id" field, so the highlight follows the selected pack even when
            // it is a different JSONObject instance with the same id.
            if (selectedSticker.getString("id").equals(sticker.getString("id"))) {
                ((StickerHolder) viewHolder).thumbContainer.setBackgroundColor(Color.parseColor("#D9D9D9"));
            } else {
                ((StickerHolder) viewHolder).thumbContainer.setBackgroundColor(Color.TRANSPARENT);
            }
            // The first cell gets no left margin and every later cell gets 10 dp, so the spacing
            // appears only between cells.
            if (position == 0) {
                ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = 0;
            }
            else {
                ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = AppHelper.dpToPx(10);
            }

            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the thumbnail is requested at
            // its original size before centerCrop.
            Glide.with(activity)
                    .load(ImageUrls.toImageUrl(sticker.getString("thumb")))
                    .centerCrop()
                    .override(Integer.MIN_VALUE)
                    .into(((StickerHolder) viewHolder).thumbView);

            // A new listener is set on each bind, holding this adapter and the pack bound to the
            // cell.
            viewHolder.itemView.setOnClickListener(new ChannelSelectListener(
                    StickerPackAdapter.this, sticker
            ));
        }
        catch (Exception e) {
            // Any failure, such as a missing "id" or "thumb" key, is only logged and leaves the
            // cell as it was last bound.
            AppHelper.logException("CommentInputStickerPA", e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.comment_input_sticker_pack_item, viewGroup, false);
        return new StickerHolder(view);
    }

    public static class StickerHolder extends RecyclerView.ViewHolder {

        public FrameLayout thumbContainer;
        public ImageView thumbView;

        public StickerHolder(@NonNull View itemView) {
            super(itemView);

            thumbContainer = itemView.findViewById(R.id.thumb_container);
            thumbView = itemView.findViewById(R.id.thumb);
        }
    }
}
