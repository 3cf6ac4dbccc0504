/*
 * Holds the views of the comment input sheet as final fields under a CoordinatorLayout root,
 * filled once by a constructor that only copies its arguments. The class has no inflate or bind,
 * so the caller finds every view itself. The fields fall into groups for typing and sending, for
 * sticker packs and their stickers, and for attaching and previewing an image, plus a text for the
 * banned state.
 */
package app.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Final view references for the comment input sheet (fragment_comment_input).
 */
public final class CommentInputBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout actionBarContainer;

  @NonNull
  public final LinearLayout addStickerContainer;

  @NonNull
  public final ImageView addStickerPack;

  @NonNull
  public final TextView bannedText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText input;

  @NonNull
  public final LinearLayout sendContainer;

  /**
   * sendLabel and sendLoading are separate views, so the label and the progress bar can be shown
   * or hidden independently of each other.
   */
  @NonNull
  public final TextView sendLabel;

  @NonNull
  public final ProgressBar sendLoading;

  @NonNull
  public final LinearLayout stickerContainer;

  /**
   * There are two RecyclerViews here, one for stickers and one for packs, and each needs its own
   * adapter and layout manager before it shows anything.
   */
  @NonNull
  public final RecyclerView stickerListRecyclerView;

  @NonNull
  public final RecyclerView stickerPackRecyclerView;

  @NonNull
  public final LinearLayout uploadImageContainer;

  /**
   * The preview of an attached image; uploadedImageContainer and uploadedImageRemove are
   * FrameLayouts, so either can take a click listener or be hidden as a whole.
   */
  @NonNull
  public final ImageView uploadedImage;

  @NonNull
  public final FrameLayout uploadedImageContainer;

  @NonNull
  public final FrameLayout uploadedImageRemove;

  /**
   * Takes all 17 views in field order. Five parameters are LinearLayouts and several other types
   * repeat, so two swapped arguments of the same type still compile and bind the wrong views.
   */
  public CommentInputBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout actionBarContainer, @NonNull LinearLayout addStickerContainer,
      @NonNull ImageView addStickerPack, @NonNull TextView bannedText,
      @NonNull ImageView closeButton, @NonNull EditText input, @NonNull LinearLayout sendContainer,
      @NonNull TextView sendLabel, @NonNull ProgressBar sendLoading,
      @NonNull LinearLayout stickerContainer, @NonNull RecyclerView stickerListRecyclerView,
      @NonNull RecyclerView stickerPackRecyclerView, @NonNull LinearLayout uploadImageContainer,
      @NonNull ImageView uploadedImage, @NonNull FrameLayout uploadedImageContainer,
      @NonNull FrameLayout uploadedImageRemove) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.addStickerContainer = addStickerContainer;
    this.addStickerPack = addStickerPack;
    this.bannedText = bannedText;
    this.closeButton = closeButton;
    this.input = input;
    this.sendContainer = sendContainer;
    this.sendLabel = sendLabel;
    this.sendLoading = sendLoading;
    this.stickerContainer = stickerContainer;
    this.stickerListRecyclerView = stickerListRecyclerView;
    this.stickerPackRecyclerView = stickerPackRecyclerView;
    this.uploadImageContainer = uploadImageContainer;
    this.uploadedImage = uploadedImage;
    this.uploadedImageContainer = uploadedImageContainer;
    this.uploadedImageRemove = uploadedImageRemove;
  }

}
