/*
 * Shows a security alert as a platform AlertDialog with the app icon, app name and alert text,
 * plus a custom view inflated from this fragment's own layout.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import net.jalvovan.R;

import app.binding.SingleBarBinding;

public class SecurityAlertDialogFragment extends DialogFragment {
    public static final int INITIAL_STATE;
    public SingleBarBinding binding;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Calls onCreateView itself; while the dialog is being built getDialog() is still null, so
     * that call inflates the layout and sets binding.
     */
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        FragmentActivity activity = getActivity();
        builder.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_jalvovan));
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.security_alert_text));
        builder.setView(onCreateView(LayoutInflater.from(activity), null, bundle));
        return builder.create();
    }

    /**
     * When the framework later calls this, the dialog exists and null is returned, so the layout
     * is not inflated a second time and attached to the fragment as well.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The alert dialog already holds this content as its custom view.
        if (getDialog() != null) {
            return null;
        }
        View inflate = layoutInflater.inflate(R.layout.fragment_security_alert, viewGroup, false);
        // i names the view being looked up, so a layout without the copy container fails with that
        // id.
        int i = R.id.security_alert_copy_container;
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.security_alert_copy_container);
        if (linearLayout != null) {
            this.binding = new SingleBarBinding((LinearLayout) inflate, linearLayout);
            return (LinearLayout) inflate;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
