/*
 * Click listener that dismisses the comment input dialog it holds, ignoring which view received
 * the click.
 */
package app.ui;

public final class DismissDialogClickListener implements android.view.View.OnClickListener {
    public final CommentInputFragment dialog;

    @Override
    public final void onClick(android.view.View view) {
        this.dialog.dismiss();
    }

    public DismissDialogClickListener(CommentInputFragment dialog2) {
        this.dialog = dialog2;
    }
}
