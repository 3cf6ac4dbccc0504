/*
 * Holds a list panel rooted in a LinearLayout: a back icon, a content frame and a RecyclerView.
 * The constructor also receives a header layout and a label text but keeps neither, so only the
 * four fields are reachable.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageListPanelBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView rcList;

  public ImageListPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull LinearLayout headerLayout, @NonNull TextView labelName,
      @NonNull FrameLayout contentFrame, @NonNull RecyclerView rcList) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.contentFrame = contentFrame;
    this.rcList = rcList;
  }

}
