/*
 * Click handler that closes the sticker pack store by calling finish() on the activity it was
 * given.
 */
package app.main;

import android.view.View;

import net.jalvovan.StickerPackStoreActivity;

public final class StickerStoreCloseListener implements View.OnClickListener {
    public final StickerPackStoreActivity activity;

    public StickerStoreCloseListener(StickerPackStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
