package app.ui;

import android.view.View;

import app.proto.ReplyProto;
import app.proto.SettingsProto.Page;

/**
 * "Report" in the for-you item sheet: opens the content report dialog for the feed item, then
 * closes the sheet (twin of ReportContentClickListener).
 */
public final class ReportClickListener4 implements View.OnClickListener {
    public final NewsFeedBottomSheet dialog;
    public final ReplyProto.Content content;

    public ReportClickListener4(NewsFeedBottomSheet dialog, ReplyProto.Content content) {
        this.dialog = dialog;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        NewsFeedBottomSheet sheet = this.dialog;
        Page page = this.content.getContent();
        ReportContentFragment2.newInstance(page.getHeader().getId(), page.getHeader().getKind(), page.getHeader().getTitle()).show(sheet.getActivity().getSupportFragmentManager(), "reportContent");
        sheet.dismiss();
    }
}
