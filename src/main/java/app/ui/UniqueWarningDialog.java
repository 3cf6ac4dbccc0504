/*
 * Dialog warning about a duplicate subscription. onCreateView binds the close icon, the
 * manage-package button and the warning text, and makes the window background transparent.
 * onViewCreated fills the warning with the "name" argument and wires closing and package
 * management.
 */
package app.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import net.jalvovan.R;

import app.binding.FragmentSubscriptionUniqueWarningBinding;

public class UniqueWarningDialog extends DialogFragment {
    public static final int defaultIndex = 0;
    public FragmentSubscriptionUniqueWarningBinding binding;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_subscription_unique_warning,
                viewGroup, false);
        // i holds the id being looked up, so the exception names the first view missing from the
        // layout.
        int i = R.id.icn_close;
        ImageView imageView = (ImageView) inflate.findViewById(R.id.icn_close);
        if (imageView != null) {
            i = R.id.manage_package_button;
            TextView textView = (TextView) inflate.findViewById(R.id.manage_package_button);
            if (textView != null) {
                i = R.id.warning_text;
                TextView textView2 = (TextView) inflate.findViewById(R.id.warning_text);
                if (textView2 != null) {
                    this.binding = new FragmentSubscriptionUniqueWarningBinding((LinearLayout) inflate, imageView, textView, textView2);
                    // A ColorDrawable of 0 is fully transparent, so the default dialog window
                    // background no longer shows behind the layout. requireDialog works here
                    // because DialogFragment creates its dialog before onCreateView.
                    requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    return this.binding.root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                inflate.getResources().getResourceName(i)));
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Requires arguments; the same bundle goes to ManagePackageClickListener.
        Bundle arguments = getArguments();
        binding.iconView.setOnClickListener(new DismissDialogListener(this));
        // The "name" argument fills the placeholder in vip_duplicate_sub_warning.
        binding.subtitleText.setText(
                getResources().getString(R.string.vip_duplicate_sub_warning, arguments.getString("name")));
        binding.titleText.setOnClickListener(new ManagePackageClickListener(this, arguments));
    }
}
