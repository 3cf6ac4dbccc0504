package app.content.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import java.util.Objects;

import app.ui.CommentInputFragment;
import i.a.util.ImageUrls;
import app.util.AppHelper;
import org.json.JSONObject;

/**
 * Picking a sticker makes it the fragment's comment and swaps the sticker list for a thumbnail
 * preview.
 */
public final class ThumbnailClickListener implements View.OnClickListener {
    public final StickerInputAdapter adapter;
    public final JSONObject sticker;

    public ThumbnailClickListener(StickerInputAdapter commentInputAdapter, JSONObject sticker) {
        this.adapter = commentInputAdapter;
        this.sticker = sticker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StickerInputAdapter commentInputAdapter = this.adapter;
        JSONObject sticker = this.sticker;
        CommentInputFragment commentInputFragment = commentInputAdapter.fragment;
        Objects.requireNonNull(commentInputFragment);
        try {
            // The comment is replaced before "thumb" is read. If that key is missing, the comment
            // has already changed but the views stay as they were.
            commentInputFragment.comment = sticker;
            Glide.with(commentInputFragment.getContext()).load(ImageUrls.toImageUrl(sticker.getString("thumb"))).into(commentInputFragment.binding.thumbnailView);
            // The placeholder and the sticker list are hidden, and the thumbnail container is
            // shown.
            commentInputFragment.binding.placeholderView.setVisibility(View.GONE);
            commentInputFragment.binding.stickerList.setVisibility(View.GONE);
            commentInputFragment.binding.thumbnailContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppHelper.logException("CommentInputFragment", e);
        }
    }
}
