/*
 * Click listener that dismisses the news-feed bottom sheet it was built with, whatever view was
 * clicked.
 */
package app.ui;

public final class CloseDialogClickListener implements android.view.View.OnClickListener {
    public final NewsFeedBottomSheet dialog;

    @Override
    public final void onClick(android.view.View view) {
        this.dialog.dismiss();
    }

    public CloseDialogClickListener(NewsFeedBottomSheet dialog2) {
        this.dialog = dialog2;
    }
}
