/*
 * On click, launches an image picker through the launcher given to the constructor; the picked
 * result reaches whichever callback was registered with that launcher.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

public final class ImagePickClickListener implements View.OnClickListener {

  public final ActivityResultLauncher<Intent> launcher;

  @Override
  public final void onClick(View view) {
    ActivityResultLauncher<Intent> launcher = this.launcher;
    int request = CreatePostFragment.REQUEST_CODE;
    Intent photoPickerIntent = new Intent();
    photoPickerIntent.setAction(Intent.ACTION_PICK);
    photoPickerIntent.setType("image/*");
    // No launch options are passed.
    launcher.launch(photoPickerIntent, null);
  }

  public ImagePickClickListener(ActivityResultLauncher<Intent> launcher) {
    this.launcher = launcher;
  }

}
