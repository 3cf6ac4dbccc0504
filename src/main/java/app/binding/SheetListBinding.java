/*
 * Holds only a back icon and a RecyclerView under a LinearLayout root; as in ListPanelBinding, the
 * header layout and label text passed to the constructor have no field.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SheetListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RecyclerView rcList;

  public SheetListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull LinearLayout headerLayout, @NonNull TextView labelName,
      @NonNull RecyclerView rcList) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.rcList = rcList;
  }

}
