package app.content.adapter;

import android.view.View;

import app.proto.SettingsProto.Section2;

/**
 * Loads the picked episode or chapter into the open reader, then closes the sheet.
 */
public final class ContentOptionClickListener implements View.OnClickListener {
    public final ContentSubContentListBottomSheetAdapter adapter;
    public final Section2 item;

    public ContentOptionClickListener(ContentSubContentListBottomSheetAdapter adapter, Section2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.contentSelector.loadContent(item);
        adapter.dialog.dismiss();
    }
}
