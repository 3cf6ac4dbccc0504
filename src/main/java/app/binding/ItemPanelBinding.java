/*
 * Holds a list panel with a back icon, a label text and a RecyclerView under a LinearLayout root.
 * The headerLayout argument is accepted but has no field, so that container isn't reachable
 * through this object.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemPanelBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final RecyclerView rcList;

  public ItemPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull LinearLayout headerLayout, @NonNull TextView labelName,
      @NonNull RecyclerView rcList) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.labelName = labelName;
    this.rcList = rcList;
  }

}
