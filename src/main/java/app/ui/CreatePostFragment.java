/*
 * Builds the post editor screen. onCreateView inflates the layout and binds each required view.
 * onViewCreated pads the content, greets the user by the code from the application's userInfo and
 * wires the buttons. The add-image button launches an image picker through an activity-result
 * launcher whose callback, ImagePickedCallback, stores the picked file in imageFile and shows the
 * preview. The close and submit buttons get their own listeners, each of which receives this
 * fragment.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import java.io.File;

import app.binding.CreatePostBinding;
import app.proto.SettingsProto;
import app.util.AppHelper;
import net.jalvovan.MainApplication;
import net.jalvovan.R;

public class CreatePostFragment extends Fragment {

  public static final int REQUEST_CODE;
  public CreatePostBinding binding;
  /**
   * Null until ImagePickedCallback converts a picked image URI into a file; it stays null if no
   * image was picked.
   */
  public File imageFile;

  static {
    REQUEST_CODE = 0;
  }

  /**
   * Creates the fragment with an empty argument bundle; the fragment itself reads no arguments.
   */
  public static CreatePostFragment newInstance() {
    Bundle args = new Bundle();
    CreatePostFragment fragment = new CreatePostFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_create_post, container, false);
    // Each id is remembered so the error can name the first view missing from the layout.
    int missingId = R.id.create_post_add_image;
    ImageView addImageView = (ImageView) view.findViewById(R.id.create_post_add_image);
    if (addImageView != null) {
      missingId = R.id.create_post_button_container;
      FrameLayout submitButtonContainer = (FrameLayout) view.findViewById(R.id.create_post_button_container);
      if (submitButtonContainer != null) {
        missingId = R.id.create_post_close;
        ImageView closeButton = (ImageView) view.findViewById(R.id.create_post_close);
        if (closeButton != null) {
          missingId = R.id.create_post_edit_text;
          EditText editText = (EditText) view.findViewById(R.id.create_post_edit_text);
          if (editText != null) {
            missingId = R.id.create_post_image;
            ImageView imageView = (ImageView) view.findViewById(R.id.create_post_image);
            if (imageView != null) {
              missingId = R.id.create_post_remove_image_container;
              CardView removeImageContainer = (CardView) view.findViewById(R.id.create_post_remove_image_container);
              if (removeImageContainer != null) {
                missingId = R.id.create_post_user_name;
                TextView userNameText = (TextView) view.findViewById(R.id.create_post_user_name);
                if (userNameText != null) {
                  missingId = R.id.create_post_wrapper;
                  LinearLayout wrapper = (LinearLayout) view.findViewById(R.id.create_post_wrapper);
                  if (wrapper != null) {
                    // The layout's root must be a LinearLayout, or this cast throws.
                    LinearLayout root = (LinearLayout) view;
                    binding = new CreatePostBinding(root, addImageView, submitButtonContainer, closeButton,
                        editText, imageView, removeImageContainer, userNameText, wrapper);
                    return root;
                  }
                }
              }
            }
          }
        }
      }
    }
    // Names the first required view the layout lacks, for example the wrapper if every other view
    // was found.
    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Horizontal padding scales with the screen (5% of its width on each side), while vertical
    // padding is a fixed 10dp.
    binding.wrapper.setPadding(
        AppHelper.percentOfScreenWidth(5.0),
        AppHelper.dpToPx(10),
        AppHelper.percentOfScreenWidth(5.0),
        AppHelper.dpToPx(10));
    // The launcher is registered while the view is being created, before the fragment starts, as
    // the Activity Result API requires; ImagePickedCallback receives the picker's result.
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(
        new StartActivityForResult(),
        new ImagePickedCallback(this));

    // The activity's application must be a MainApplication whose userInfo is already set;
    // otherwise this line or the next one throws.
    SettingsProto.Config userInfo = ((MainApplication) getActivity().getApplication()).userInfo;
    binding.userNameText.setText("Xin chào " + userInfo.getCode());
    binding.closeButton.setOnClickListener(new BackStackClickListener2(this));
    // The add-image button only launches the picker; the result arrives later in
    // ImagePickedCallback.
    binding.addImageView.setOnClickListener(new ImagePickClickListener(launcher));
    binding.submitButtonContainer.setOnClickListener(new CreatePostSubmitClickListener(this));
  }

}
