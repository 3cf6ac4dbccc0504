/*
 * Holds the views of the create-post screen as final fields set once by the constructor, which
 * only copies its nine arguments. This class has no inflate or bind, so the caller must find each
 * view itself. addImageView, closeButton and imageView are all ImageViews, so passing them in
 * swapped order still compiles and binds the wrong one.
 */
package app.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

/**
 * Final view references for the create-post screen (fragment_create_post).
 */
public final class CreatePostBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView addImageView;

  @NonNull
  public final FrameLayout submitButtonContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView removeImageContainer;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final LinearLayout wrapper;

  public CreatePostBinding(@NonNull LinearLayout rootView, @NonNull ImageView addImageView,
      @NonNull FrameLayout submitButtonContainer, @NonNull ImageView closeButton,
      @NonNull EditText editText, @NonNull ImageView imageView,
      @NonNull CardView removeImageContainer, @NonNull TextView userNameText,
      @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.addImageView = addImageView;
    this.submitButtonContainer = submitButtonContainer;
    this.closeButton = closeButton;
    this.editText = editText;
    this.imageView = imageView;
    this.removeImageContainer = removeImageContainer;
    this.userNameText = userNameText;
    this.wrapper = wrapper;
  }

}
