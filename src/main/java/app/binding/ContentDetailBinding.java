/*
 * Holds the views of the content detail screen as final fields set once by the constructor. These
 * cover the header with channel info and a follow control, the content list, top and bottom banner
 * containers, the bottom bar, and the overlays for unavailable and sensitive content. Two fields
 * are whole bindings rather than views, BottomBarBinding and BackContinueBinding, so code reaches
 * their inner views through them. There is no inflate or bind here; the caller builds the nested
 * bindings first and passes them in with the plain views.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Final view references for the content detail screen (fragment_content_detail); the bottom bar and the sensitive-content alert are nested bindings.
 */
public final class ContentDetailBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout bottomBannerContainer;

  /**
   * This is a nested binding, not a view: the bar's views are reached as bottomBar.followIcon and
   * so on, while bottomBarContainer below is a separate LinearLayout.
   */
  @NonNull
  public final BottomBarBinding bottomBar;

  @NonNull
  public final LinearLayout bottomBarContainer;

  @NonNull
  public final ImageView channelAvatar;

  @NonNull
  public final CardView channelAvatarContainer;

  @NonNull
  public final LinearLayout channelInfoContainer;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final FrameLayout notAvailableContainer;

  @NonNull
  public final TextView contentTimestamp;

  @NonNull
  public final FrameLayout dismissContainer;

  @NonNull
  public final FrameLayout followChannelContainer;

  @NonNull
  public final TextView followChannelLabel;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout topBannerContainer;

  @NonNull
  public final BackContinueBinding sensitiveAlert;

  /**
   * Takes all 18 arguments in field order and checks none of them. Five are FrameLayouts and other
   * types repeat, so swapping two of the same type still compiles and binds the wrong views.
   */
  public ContentDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull FrameLayout bottomBannerContainer, @NonNull BottomBarBinding bottomBar,
      @NonNull LinearLayout bottomBarContainer, @NonNull ImageView channelAvatar,
      @NonNull CardView channelAvatarContainer, @NonNull LinearLayout channelInfoContainer,
      @NonNull TextView channelName, @NonNull FrameLayout notAvailableContainer,
      @NonNull TextView contentTimestamp, @NonNull FrameLayout dismissContainer,
      @NonNull FrameLayout followChannelContainer, @NonNull TextView followChannelLabel,
      @NonNull LinearLayout header, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout topBannerContainer, @NonNull BackContinueBinding sensitiveAlert) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomBannerContainer = bottomBannerContainer;
    this.bottomBar = bottomBar;
    this.bottomBarContainer = bottomBarContainer;
    this.channelAvatar = channelAvatar;
    this.channelAvatarContainer = channelAvatarContainer;
    this.channelInfoContainer = channelInfoContainer;
    this.channelName = channelName;
    this.notAvailableContainer = notAvailableContainer;
    this.contentTimestamp = contentTimestamp;
    this.dismissContainer = dismissContainer;
    this.followChannelContainer = followChannelContainer;
    this.followChannelLabel = followChannelLabel;
    this.header = header;
    this.recyclerView = recyclerView;
    this.topBannerContainer = topBannerContainer;
    this.sensitiveAlert = sensitiveAlert;
  }

}
