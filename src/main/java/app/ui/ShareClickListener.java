/*
 * Logs the share with the item's kind, builds share text from its kind, title and id, starts a
 * text/plain SEND chooser, and closes the sheet.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.proto.SettingsProto;
import app.util.AppHelper;

/**
 * "Share" in the post item sheet: the share chooser for the post's link (as
 * app.content.adapter.ShareClickListener), then the sheet closes.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final NewsFeedBottomSheet dialog;
    public final SettingsProto.Page item;

    public ShareClickListener(NewsFeedBottomSheet dialog, SettingsProto.Page item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        NewsFeedBottomSheet sheet = this.dialog;
        SettingsProto.Page item = this.item;
        // The kind is logged before the chooser opens, so it is counted even if the user backs out
        // of the chooser.
        AppHelper.logShare(sheet.getActivity(), item.getHeader().getKind());
        String shareText = AppHelper.buildShareUrl(item.getHeader().getKind(), item.getHeader().getTitle(), item.getHeader().getId());
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", shareText);
        intent.setType("text/plain");
        // Started from the sheet's activity, so the sheet must still be attached when tapped; it
        // is dismissed only after the chooser starts.
        sheet.getActivity().startActivity(Intent.createChooser(intent, "Chia sẻ nội dung"));
        sheet.dismiss();
    }
}
