/*
 * Handles the result of the image pick. On RESULT_OK it appends the returned Uri to the
 * ReportContentOwnershipAdapter's image list and announces the insertion at the end. Cancelled
 * results, or a recycler view with no adapter yet, leave the list unchanged.
 */
package app.ui;

import android.net.Uri;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Objects;

import app.content.adapter.ReportContentOwnershipAdapter;

public final class ImagePickResultCallback implements ActivityResultCallback {
    public final ReportContentOwnershipFragment fragment;

    public ImagePickResultCallback(ReportContentOwnershipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ReportContentOwnershipFragment fragment = this.fragment;
        ActivityResult result = (ActivityResult) obj;
        Objects.requireNonNull(fragment);
        // -1 is Activity.RESULT_OK; a cancelled pick returns 0 and is ignored.
        if (result.getResultCode() == -1) {
            Uri data = result.getData().getData();
            if (fragment.binding.recyclerView.getAdapter() != null) {
                ReportContentOwnershipAdapter adapter = (ReportContentOwnershipAdapter) fragment.binding.recyclerView.getAdapter();
                adapter.images.add(data);
                // The new item sits at the last index. For example, with two images already listed
                // it lands at index 2, which equals size() - 1 after the add.
                adapter.notifyItemInserted(adapter.images.size() - 1);
            }
        }
    }
}
