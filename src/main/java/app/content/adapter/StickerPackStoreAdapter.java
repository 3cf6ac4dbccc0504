/*
 * Shows the sticker pack store as a grid, with an add or delete button per pack, and pages more
 * packs in on scroll. The constructor reads the saved packs from preferences into selectedPacks,
 * installs a scroll listener and starts the first StickerPackPageLoader. Each loader appends to
 * stickerPacks. The loading and endReached flags, shared with the loader, keep at most one request
 * running and stop requests once an empty batch arrives.
 */
package app.content.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import i.a.task.AsyncTaskRunner;
import i.a.util.ImageUrls;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import net.jalvovan.MainApplication;
import net.jalvovan.R;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerPackStoreAdapter extends RecyclerView.Adapter {

    public Activity activity;

    /**
     * Packs fetched so far, in arrival order; its size is also sent with the next request.
     */
    public List<JSONObject> stickerPacks;

    /**
     * Packs saved on the device; binding compares their ids against each row to choose the button
     * state.
     */
    public List<JSONObject> selectedPacks;

    /**
     * True while a page request is in flight; it is set before each loader starts and cleared in
     * the loader's deliver.
     */
    public boolean loading;

    /**
     * Set once a request returns no packs; after that, scrolling starts no more requests.
     */
    public boolean endReached;

    public StickerPackStoreAdapter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.stickerPacks = new ArrayList<>();
        this.selectedPacks = new ArrayList<>();

        // Loads local saved packs
        SharedPreferences encryptedPrefs = ((MainApplication) this.activity.getApplication()).getEncryptedPrefs("fhsp");
        // The stored value is one JSON object whose values are pack objects, and its keys are
        // ignored. Malformed JSON stops the copy but keeps the packs read so far.
        if (encryptedPrefs.contains("sticker")) {
            try {
                JSONObject selected = new JSONObject(encryptedPrefs.getString("sticker", ""));
                Iterator<String> iterator = selected.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    this.selectedPacks.add(selected.getJSONObject(next));
                }
            } catch (JSONException e) {
                AppHelper.logException("StickerPackStoreA", e);
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The RecyclerView must use a GridLayoutManager, or this cast throws on the first
                // scroll.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                // Loads only when the last visible position reaches the last pack: with 6 packs,
                // position 5 triggers and 4 does not. With no packs, both sides are -1, so an
                // empty list still loads.
                if (layoutManager.findLastVisibleItemPosition() < (StickerPackStoreAdapter.this.stickerPacks.size() - 1)) {
                    // Not at bottom
                    return;
                }

                if (StickerPackStoreAdapter.this.loading || StickerPackStoreAdapter.this.endReached) {
                    return;
                }

                // Set before the job starts, so further scroll events during the request return
                // early.
                StickerPackStoreAdapter.this.loading = true;

                AsyncTaskRunner<StickerPackPageLoader> runner = new AsyncTaskRunner<>(new StickerPackPageLoader(StickerPackStoreAdapter.this));
                runner.execute();
            }
        });

        // Marks the first load as running, so scroll events before it completes don't start a
        // second one.
        this.loading = true;

        AsyncTaskRunner<StickerPackPageLoader> runner = new AsyncTaskRunner<>(new StickerPackPageLoader(this));
        runner.execute();
    }

    @Override
    public int getItemCount() {

        return stickerPacks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerPackViewHolder viewHolder = (StickerPackViewHolder) holder;

        try {
            JSONObject item = this.stickerPacks.get(position);

            // Each cell gets 10 dp padding on every side and a width of 30% of the screen width.
            viewHolder.itemView.setPadding(AppHelper.dpToPx(10), AppHelper.dpToPx(10), AppHelper.dpToPx(10), AppHelper.dpToPx(10));
            viewHolder.itemView.getLayoutParams().width = AppHelper.percentOfScreenWidth(30.0);

            Activity activity;

            activity = this.activity;
            Objects.requireNonNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            // The "thumb" value is converted by ImageUrls.toImageUrl and loaded center-cropped
            // into the thumb view.
            RequestBuilder imageRequest = (RequestBuilder) Glide.get(activity).getRequestManagerRetriever().get(activity).load(ImageUrls.toImageUrl(item.getString("thumb"))).centerCrop();
            ((RequestBuilder) imageRequest.override(Integer.MIN_VALUE)).into(viewHolder.thumb);
            viewHolder.name.setText(item.getString("name"));

            boolean contains = false;
            // A pack counts as selected when any saved pack has the same id.
            for (int i = 0; i < this.selectedPacks.size(); i++) {
                if (this.selectedPacks.get(i).getString("id").equals(item.getString("id"))) {
                    contains = true;
                    break;
                }
            }

            // Selected packs get a grey delete button wired to StickerRemoveListener; the others
            // get an add button in the primary colour, wired to StickerPackAddListener. The button
            // background must be a GradientDrawable for the cast.
            if (contains) {
                GradientDrawable buttonBg = (GradientDrawable) viewHolder.buttonContainer.getBackground();
                buttonBg.setStroke(AppHelper.dpToPx(2), Color.parseColor("#7B7B7B"));
                viewHolder.buttonText.setTextColor(Color.parseColor("#7B7B7B"));
                viewHolder.buttonText.setText(this.activity.getString(R.string.delete));

                viewHolder.buttonContainer.setOnClickListener(new StickerRemoveListener(this, item, position));
            } else {
                GradientDrawable buttonBg = (GradientDrawable) viewHolder.buttonContainer.getBackground();
                buttonBg.setStroke(AppHelper.dpToPx(2), ContextCompat.getColor(this.activity, R.color.fuhu_primary_color));
                viewHolder.buttonText.setTextColor(ContextCompat.getColor(this.activity, R.color.fuhu_primary_color));
                viewHolder.buttonText.setText(this.activity.getString(R.string.add));

                viewHolder.buttonContainer.setOnClickListener(new StickerPackAddListener(this, item, position));
            }
        } catch (Exception e) {
            // A missing key or failed cast is only logged, and the steps after it are skipped for
            // this row.
            AppHelper.logException("StickerPackStoreA", e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(this.activity).inflate(R.layout.sticker_pack_store_item, parent, false);

        return new StickerPackViewHolder(convertView);
    }

    /**
     * Holds the views of one sticker_pack_store_item cell, found by id once when the cell is
     * inflated.
     */
    public static class StickerPackViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout thumbContainer;
        public ImageView thumb;
        public TextView name;
        public FrameLayout buttonContainer;
        public TextView buttonText;

        public StickerPackViewHolder(View convertView) {
            super(convertView);

            thumbContainer = convertView.findViewById(R.id.thumb_container);
            thumb = convertView.findViewById(R.id.thumb);
            name = convertView.findViewById(R.id.name);
            buttonContainer = convertView.findViewById(R.id.button_container);
            buttonText = convertView.findViewById(R.id.button_text);
        }
    }
}
