/*
 * Holds four LinearLayouts: the root and the category, department and insurance-info rows. All
 * four share one type, so only the constructor's argument order ties each field to the right view.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class QuadPanelBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout category;

  @NonNull
  public final LinearLayout departmentLayout;

  @NonNull
  public final LinearLayout insuranceInfoRows;

  public QuadPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout category,
      @NonNull LinearLayout departmentLayout, @NonNull LinearLayout insuranceInfoRows) {
    this.rootView = rootView;
    this.category = category;
    this.departmentLayout = departmentLayout;
    this.insuranceInfoRows = insuranceInfoRows;
  }

}
