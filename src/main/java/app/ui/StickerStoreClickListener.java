/*
 * Click listener that opens the sticker pack store activity from the comment input fragment's host
 * activity. requireNonNull fails at once with an exception if the fragment reference is null.
 */
package app.ui;

import android.content.Intent;

import java.util.Objects;

import net.jalvovan.StickerPackStoreActivity;

public final class StickerStoreClickListener implements android.view.View.OnClickListener {
    public final CommentInputFragment fragment;

    @Override
    public final void onClick(android.view.View view) {
        CommentInputFragment this0 = this.fragment;
        Objects.requireNonNull(this0);
        this0.getActivity().startActivity(new Intent(this0.getContext(), StickerPackStoreActivity.class));
    }

    public StickerStoreClickListener(CommentInputFragment fragment2) {
        this.fragment = fragment2;
    }
}
