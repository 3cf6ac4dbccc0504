package app.ui;

import android.content.Intent;
import android.view.View;

public final class ImagePickClickListener2 implements View.OnClickListener {
    public final c.a.e.c_2 launcher;

    public ImagePickClickListener2(c.a.e.c_2 launcher) {
        this.launcher = launcher;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        c.a.e.c_2 launcher = this.launcher;
        // The request code is read but not placed on the intent.
        int i = CommentInputFragment.PICK_IMAGE_REQUEST;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.setType("image/*");
        launcher.a(intent, null);
    }
}
