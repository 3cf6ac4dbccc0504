/*
 * Shares a content page as plain text through the system chooser when its view is clicked. It
 * records the share with the page kind and builds the share text from the page's kind, title and
 * id. It then puts that text in an ACTION_SEND intent and starts a chooser with a fixed title.
 */
package app.content.adapter;

import android.content.Intent;
import android.view.View;

import app.proto.SettingsProto;
import app.util.AppHelper;

public final class ShareClickListener implements View.OnClickListener {
    public final HomeUserPostAdapter adapter;
    public final SettingsProto.Page item;

    @Override
    public final void onClick(View view) {
        HomeUserPostAdapter adapter = this.adapter;
        SettingsProto.Page item = this.item;
        AppHelper.logShare(adapter.activity, item.getHeader().getKind());
        // The share text comes only from the page header's kind, title and id.
        String shareMsg1 = AppHelper.buildShareUrl(item.getHeader().getKind(), item.getHeader().getTitle(), item.getHeader().getId());
        String shareMsg2 = "Chia sẻ nội dung";
        Intent intent = new Intent();
        // ACTION_SEND with EXTRA_TEXT and type text/plain lets any app that accepts shared text
        // handle it. Wrapping it in a chooser shows the app list each time instead of a saved
        // default.
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", shareMsg1);
        intent.setType("text/plain");
        Intent openShareSheet = Intent.createChooser(intent, shareMsg2);
        adapter.activity.startActivity(openShareSheet);
    }

    public ShareClickListener(HomeUserPostAdapter adapter, SettingsProto.Page item) {
        this.adapter = adapter;
        this.item = item;
    }
}
