/*
 * Holds a LinearLayout root with one image, companyImage, and a RecyclerView. The constructor
 * stores each argument in the field of the same name; @NonNull is only an annotation, so null is
 * not rejected at runtime.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView companyImage;

  @NonNull
  public final RecyclerView recyclerView;

  public ImageListBinding(@NonNull LinearLayout rootView, @NonNull ImageView companyImage,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.companyImage = companyImage;
    this.recyclerView = recyclerView;
  }

}
