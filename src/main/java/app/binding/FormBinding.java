/*
 * Holds typed references to a form screen rooted in a FrameLayout: two editable fields, an image
 * area, location rows, email and total texts, and top and bottom containers. The constructor takes
 * the layout's full view set by position and keeps a subset in final fields. Arguments such as
 * errorTxt, tokenProgress, phoneLabel and footerText are accepted without a field, so they are not
 * reachable through this object.
 */
package app.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class FormBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Editable text input; countEditText below is the form's other EditText, so the two are easy to
   * cross when arguments are reordered.
   */
  @NonNull
  public final EditText codephone;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final LinearLayout codeprofileLayout;

  @NonNull
  public final LinearLayout locationArea;

  @NonNull
  public final EditText countEditText;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final LinearLayout locationAreaConfirmation;

  @NonNull
  public final TextView emailTxt;

  @NonNull
  public final LinearLayout totaltxtlayout;

  @NonNull
  public final TextView totalcart;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView summaryTxtFare;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Binding is purely positional; the long run of LinearLayout, TextView and ImageView arguments
   * means a misordered call still type-checks.
   */
  public FormBinding(@NonNull FrameLayout rootView, @NonNull EditText codephone,
      @NonNull ImageView addImage, @NonNull LinearLayout codeprofileLayout,
      @NonNull LinearLayout locationArea, @NonNull EditText countEditText,
      @NonNull ImageView editProfile, @NonNull ImageView shadowImage,
      @NonNull TextView addressTxt, @NonNull FrameLayout imageLayout,
      @NonNull LinearLayout locationAreaConfirmation, @NonNull ImageView addToCart,
      @NonNull TextView codephonetxt, @NonNull LinearLayout summaryDialogFare,
      @NonNull ImageView phoneIcon, @NonNull TextView phoneLabel, @NonNull ImageView emailIcon,
      @NonNull LinearLayout emailLayout, @NonNull TextView emailTxt,
      @NonNull LinearLayout totaltxtlayout, @NonNull TextView totalcart,
      @NonNull TextView errorTxt, @NonNull LinearLayout progressLayout,
      @NonNull ProgressBar tokenProgress, @NonNull FrameLayout topLayout,
      @NonNull TextView receipt_type, @NonNull TextView summaryTxtFare,
      @NonNull LinearLayout bottomLayout, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.codephone = codephone;
    this.addImage = addImage;
    this.codeprofileLayout = codeprofileLayout;
    this.locationArea = locationArea;
    this.countEditText = countEditText;
    this.imageLayout = imageLayout;
    this.locationAreaConfirmation = locationAreaConfirmation;
    this.emailTxt = emailTxt;
    this.totaltxtlayout = totaltxtlayout;
    this.totalcart = totalcart;
    this.topLayout = topLayout;
    this.summaryTxtFare = summaryTxtFare;
    this.bottomLayout = bottomLayout;
  }

}
