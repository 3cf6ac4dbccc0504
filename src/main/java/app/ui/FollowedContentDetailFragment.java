/*
 * Shows a list screen of followed content with a header and a back button. onCreateView inflates
 * the layout and binds the four required views, throwing if any of them is missing. onViewCreated
 * fills the RecyclerView with a GenreDetailAdapter built from the activity and this fragment, and
 * gives the back button a PopBackStackListener.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.content.adapter.GenreDetailAdapter;
import app.binding.ContentListBinding;
import net.jalvovan.R;

public class FollowedContentDetailFragment extends Fragment {

  public ContentListBinding binding;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_followed_content_detail, container, false);
    // The id is updated before each lookup, so the exception below names the first view the layout
    // lacks.
    int missingId = R.id.followed_content_detail_back;
    ImageView backButton = (ImageView) view.findViewById(R.id.followed_content_detail_back);
    if (backButton != null) {
      missingId = R.id.followed_content_detail_header;
      LinearLayout header = (LinearLayout) view.findViewById(R.id.followed_content_detail_header);
      if (header != null) {
        missingId = R.id.followed_content_detail_header_title;
        TextView headerTitle = (TextView) view.findViewById(R.id.followed_content_detail_header_title);
        if (headerTitle != null) {
          missingId = R.id.followed_content_detail_recycler_view;
          RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.followed_content_detail_recycler_view);
          if (recyclerView != null) {
            // The layout's root view must be a LinearLayout, or this cast throws.
            LinearLayout root = (LinearLayout) view;
            binding = new ContentListBinding(root, backButton, header, headerTitle, recyclerView);
            return root;
          }
        }
      }
    }
    // For example, if the header title is absent, the message ends with the resource name of
    // followed_content_detail_header_title.
    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The adapter receives both the activity and this fragment; the list has no data until the
    // adapter supplies it.
    binding.recyclerView.setAdapter(new GenreDetailAdapter(getActivity(), this));
    binding.backButton.setOnClickListener(new PopBackStackListener(this));
  }

}
