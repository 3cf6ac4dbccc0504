/*
 * Shows a bottom sheet with two comment orderings, most relevant and newest, and passes the chosen
 * one back to the target ContentDetailFragment. onCreateView inflates the layout and builds the
 * binding. onViewCreated then reads the current order from the "sort_type" argument, checks the
 * matching radio button and attaches click listeners to both radio buttons and their rows.
 * applySortType turns the selected value into a CommentSortType, applies it on the target fragment
 * and closes the sheet.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.binding.CommentFilterBinding;
import app.proto.ReplyProto;
import net.jalvovan.R;

public class CommentFilterBottomSheet extends BottomSheetDialogFragment {

  public static final int REQUEST_CODE;
  public CommentFilterBinding binding;
  public int sortType;

  static {
    REQUEST_CODE = 0;
  }

  public final void applySortType(int sortType) {
    // The target fragment must be a ContentDetailFragment; any other target makes this cast throw.
    ContentDetailFragment fragment = (ContentDetailFragment) getTargetFragment();
    // Sort type 1 is newest first.
    if (sortType == 1)
      fragment.applyFilter(ReplyProto.Comment.CommentSortType.RECENT);
    else
      fragment.applyFilter(ReplyProto.Comment.CommentSortType.HOT);
    // Dismissing only after applyFilter means the filter is applied before the sheet closes.
    dismiss();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_comment_filter_bottom_sheet, container, false);
    // Each id is recorded before its lookup, so the exception below names the first required view
    // the layout lacks.
    int missingId = R.id.most_relevant;
    LinearLayout mostRelevantLayout = (LinearLayout) view.findViewById(R.id.most_relevant);
    if (mostRelevantLayout != null) {
      missingId = R.id.most_relevant_radio_button;
      RadioButton mostRelevantRadio = (RadioButton) view.findViewById(R.id.most_relevant_radio_button);
      if (mostRelevantRadio != null) {
        missingId = R.id.newest;
        LinearLayout newestLayout = (LinearLayout) view.findViewById(R.id.newest);
        if (newestLayout != null) {
          missingId = R.id.newest_radio_button;
          RadioButton newestRadio = (RadioButton) view.findViewById(R.id.newest_radio_button);
          if (newestRadio != null) {
            LinearLayout root = (LinearLayout) view;
            binding = new CommentFilterBinding(root, mostRelevantLayout, mostRelevantRadio, newestLayout, newestRadio);
            return root;
          }
        }
      }
    }
    // A layout missing any of the four views fails fast here, instead of with a null binding field
    // later.
    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // "sort_type" must be a numeric string; a missing or non-numeric value makes parseInt throw.
    // Example: "1" preselects newest, and "0" or any other number preselects most relevant.
    sortType = Integer.parseInt(
        getArguments().getString("sort_type"));
    if (sortType == 1)
      binding.newestRadio.setChecked(true);
    else
      binding.mostRelevantRadio.setChecked(true);

    // The row and its radio button share a listener type, so tapping anywhere on a row selects the
    // same option.
    binding.newestRadio.setOnClickListener(new ToggleClickListener2(this));
    binding.mostRelevantRadio.setOnClickListener(new ToggleClickListener(this));
    binding.newestLayout.setOnClickListener(new ToggleClickListener2(this));
    binding.mostRelevantLayout.setOnClickListener(new ToggleClickListener(this));
  }

}
