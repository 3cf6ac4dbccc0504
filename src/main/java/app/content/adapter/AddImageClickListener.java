package app.content.adapter;

import android.content.Intent;
import android.view.View;

/**
 * The add tile of the ownership report: starts the system image picker. The picked image comes
 * back through the fragment's launcher (ImagePickResultCallback).
 */
public final class AddImageClickListener implements View.OnClickListener {
    public final ReportContentOwnershipAdapter adapter;

    public AddImageClickListener(ReportContentOwnershipAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        adapter.fragment.imagePicker.launch(intent);
    }
}
