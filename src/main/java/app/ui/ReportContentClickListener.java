/*
 * On click, opens ReportContentFragment2 for the page header's id, kind and title through the
 * activity's fragment manager, then dismisses the bottom sheet it was opened from.
 */
package app.ui;

import android.view.View;

import app.proto.SettingsProto.Page;

public final class ReportContentClickListener implements View.OnClickListener {
    public final NewsFeedBottomSheet dialog;
    public final Page content;

    @Override
    public final void onClick(View view) {
        NewsFeedBottomSheet sheet = this.dialog;
        Page content = this.content;
        ReportContentFragment2.newInstance(content.getHeader().getId(), content.getHeader().getKind(), content.getHeader().getTitle()).show(sheet.getActivity().getSupportFragmentManager(), "reportContent");
        sheet.dismiss();
    }

    public ReportContentClickListener(NewsFeedBottomSheet dialog, Page content) {
        this.dialog = dialog;
        this.content = content;
    }
}
