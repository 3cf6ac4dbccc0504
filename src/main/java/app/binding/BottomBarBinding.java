/*
 * Holds the views of the content detail bottom bar as final fields that the constructor sets once
 * and nothing reassigns. The class has no inflate or bind method, so the caller must find every
 * view in the inflated layout itself and pass each one in. ContentDetailBinding then carries the
 * result as its bottomBar field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Final view references for the bottom bar of the content detail screen (content_detail_bottom_bar).
 */
public final class BottomBarBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final TextView commentInput;

  @NonNull
  public final LinearLayout followContainer;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final TextView followText;

  @NonNull
  public final ImageView myAvatar;

  @NonNull
  public final LinearLayout reportContainer;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final View topBorder;

  @NonNull
  public final View verticalBorder;

  public BottomBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionContainer,
      @NonNull TextView commentInput, @NonNull LinearLayout followContainer,
      @NonNull ImageView followIcon, @NonNull TextView followText, @NonNull ImageView myAvatar,
      @NonNull LinearLayout reportContainer, @NonNull LinearLayout shareContainer,
      @NonNull View topBorder, @NonNull View verticalBorder) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.commentInput = commentInput;
    this.followContainer = followContainer;
    this.followIcon = followIcon;
    this.followText = followText;
    this.myAvatar = myAvatar;
    this.reportContainer = reportContainer;
    this.shareContainer = shareContainer;
    this.topBorder = topBorder;
    this.verticalBorder = verticalBorder;
  }

}
