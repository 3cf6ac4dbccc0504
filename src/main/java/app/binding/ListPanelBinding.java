/*
 * Holds a back icon and a RecyclerView under a LinearLayout root. Unlike the otherwise identical
 * constructor of ItemPanelBinding, this one keeps neither headerLayout nor labelName.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ListPanelBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RecyclerView rcList;

  public ListPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull LinearLayout headerLayout, @NonNull TextView labelName,
      @NonNull RecyclerView rcList) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.rcList = rcList;
  }

}
