/*
 * On click, copies the stored text to the system clipboard as plain text and shows a short toast.
 * The toast says the text was copied, or shows a generic error if any clipboard step throws, in
 * which case the exception is logged under "Clipboard".
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import net.jalvovan.R;

import app.util.AppHelper;

public final class CopyTextClickListener implements View.OnClickListener {

    public final ContactDialogFragment fragment;
    public final String text;

    public CopyTextClickListener(ContactDialogFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment = this.fragment;
        String text = this.text;
        try {
            // The clipboard service is fetched through the host activity, so the fragment must
            // still be attached when this runs.
            ClipboardManager manager = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("label", text));
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.copied), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            AppHelper.logException("Clipboard", e);
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
        }
    }

}
