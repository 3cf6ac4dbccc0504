/*
 * Receives the image picker's result for a CreatePostFragment. On success, it stores the picked
 * image as a file on the fragment, loads a preview with Glide, turns the add-image icon into an
 * edit icon, and shows the preview and its remove button.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.util.Objects;

import app.util.AppHelper;
import net.jalvovan.R;

public final class ImagePickedCallback implements ActivityResultCallback {

  public final CreatePostFragment fragment;

  @Override
  public final void onActivityResult(Object result_) {
    CreatePostFragment this$0 = this.fragment;
    ActivityResult result = (ActivityResult) result_;
    Objects.requireNonNull(this$0);
    // -1 is Activity.RESULT_OK; a cancelled or failed pick leaves the fragment unchanged.
    if (result.getResultCode() == -1) {
      Uri selectedImage = result.getData().getData();
      // The file conversion is kept on the fragment in imageFile, while the preview below loads
      // from the URI itself.
      this$0.imageFile = AppHelper.uriToFile(this$0.getContext(), selectedImage);
      Glide
          .with(this$0.getContext())
          .load(selectedImage)
          .into(this$0.binding.imageView);

      Context context = this$0.getContext();
      Drawable editIcon = ContextCompat.getDrawable(context, R.drawable.ic_font_awesome_edit);
      // Once an image is picked, the same button shows an edit icon; tapping it opens the picker
      // again and replaces the image.
      this$0.binding.addImageView.setImageDrawable(editIcon);
      this$0.binding.imageView.setVisibility(View.VISIBLE);
      this$0.binding.removeImageContainer.setVisibility(View.VISIBLE);
      // The remove listener is attached only after an image exists, and is given the fragment
      // whose image it clears.
      this$0.binding.removeImageContainer.setOnClickListener(new ClearImageClickListener(this$0));
    }
  }

  public ImagePickedCallback(CreatePostFragment fragment) {
    this.fragment = fragment;
  }
}
