package app.ui;

import android.content.Intent;
import android.view.View;
import androidx.activity.result.ActivityResultLauncher;

public final class ImagePickClickListener2 implements View.OnClickListener {
    public final ActivityResultLauncher<Intent> launcher;

    public ImagePickClickListener2(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityResultLauncher<Intent> launcher = this.launcher;
        // The request code is read but not placed on the intent.
        int i = CommentInputFragment.PICK_IMAGE_REQUEST;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.setType("image/*");
        launcher.launch(intent);
    }
}
