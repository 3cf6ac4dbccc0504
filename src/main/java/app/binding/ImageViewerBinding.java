/*
 * Builds the image viewer's view holder: inflate creates the layout and hands it to bind, which
 * finds the two children by id and throws with the missing id's resource name when either is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.jalvovan.R;

/**
 * Views of fragment_image_viewer: the full-screen image and its back button.
 */
public final class ImageViewerBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView back;

  public ImageViewerBinding(@NonNull FrameLayout root, @NonNull ImageView image,
      @NonNull ImageView back) {
    this.root = root;
    this.image = image;
    this.back = back;
  }

  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params and makes the
    // call return the inflated view rather than the parent; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewerBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.image_viewer_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_viewer_back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ImageViewerBinding((FrameLayout) rootView, image, back);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
