/*
 * Validates the ownership report form on click and starts the image upload when it passes. The
 * name, contact and detail inputs are each compared with an empty string, and at least one
 * selected image is required. Every failing case shows the same error toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import net.jalvovan.R;
import app.helper.MathUtils;

public final class ReportSubmitClickListener implements View.OnClickListener {
    public final ReportContentOwnershipFragment dialog;

    @Override
    public final void onClick(View view) {
        ReportContentOwnershipFragment fragment = this.dialog;
        boolean flag;
        // Checks run in the order name, contact, detail, images, and the first failure ends the
        // chain, so one click shows at most one toast.
        if (MathUtils.textEquals(fragment.binding.nameInput, "")) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.report_content_copyright_error), Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (MathUtils.textEquals(fragment.binding.contactInput, "")) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.report_content_copyright_error), Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (MathUtils.textEquals(fragment.binding.detailInput, "")) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.report_content_copyright_error), Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (fragment.selectedImages.size() == 0) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.report_content_copyright_error), Toast.LENGTH_SHORT).show();
            flag = false;
        } else {
            flag = true;
        }
        if (flag) {
            // INVISIBLE keeps the button's space in the layout while the progress indicator is
            // shown in its place.
            fragment.binding.submitButton.setVisibility(View.INVISIBLE);
            fragment.binding.submitProgress.setVisibility(View.VISIBLE);

            // Starts from 0 with a fresh empty list, so nothing from an earlier attempt is carried
            // over.
            fragment.uploadImages(0, new ArrayList<>());
        }
    }

    public ReportSubmitClickListener(ReportContentOwnershipFragment fragment) {
        this.dialog = fragment;
    }
}
