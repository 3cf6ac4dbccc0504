/*
 * Shows channel search results for the "keyword" argument. onCreateView inflates a layout that
 * holds a no-result container and a RecyclerView, binds both and throws if either is missing.
 * onViewCreated gives the list a SearchChannelAdapter built from the activity, this fragment and
 * the keyword.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.content.adapter.SearchChannelAdapter;
import app.binding.DoublePanelBinding;
import net.jalvovan.R;

public class SearchChannelFragment extends Fragment {

  public static final int REQUEST_CODE;
  public DoublePanelBinding binding;

  static {
    REQUEST_CODE = 0;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_search_channel, container, false);
    // The id is updated before each lookup, so the exception names the first missing view.
    int missingId = R.id.search_channel_no_result_container;
    FrameLayout noResultContainer = (FrameLayout) view.findViewById(R.id.search_channel_no_result_container);
    if (noResultContainer != null) {
      missingId = R.id.search_channel_recycler_view;
      RecyclerView listView = (RecyclerView) view.findViewById(R.id.search_channel_recycler_view);
      if (listView != null) {
        // The layout's root must be a FrameLayout, or this cast throws.
        FrameLayout root = (FrameLayout) view;
        binding = new DoublePanelBinding(root, noResultContainer, listView);
        return root;
      }
    }
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The keyword comes from the fragment's arguments; a fragment created without arguments throws
    // here.
    binding.cardItem.setAdapter(new SearchChannelAdapter(
        getActivity(),
        this,
        getArguments().getString("keyword")));
  }

}
