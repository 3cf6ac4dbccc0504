package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.util.AppHelper;

/**
 * On the duplicate-subscription warning: opens the Play subscription management page of the
 * package already held (arguments "id" = product id), then closes the dialog.
 */
public final class ManagePackageClickListener implements View.OnClickListener {
    public final UniqueWarningDialog dialog;
    public final Bundle arguments;

    public ManagePackageClickListener(UniqueWarningDialog dialog, Bundle arguments) {
        this.dialog = dialog;
        this.arguments = arguments;
    }

    @Override
    public final void onClick(View view) {
        try {
            dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    SubscribeClickListener.manageUrl(arguments.getString("id"), dialog.requireContext().getPackageName()))));
        } catch (Exception e) {
            AppHelper.logException("UniqueWarningDialog", e);
        }
        dialog.dismiss();
    }
}
