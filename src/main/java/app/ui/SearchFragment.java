/*
 * Hosts the search screen for the "keyword" argument: a header titled with the keyword, a
 * TabLayout and a ViewPager whose pages come from SearchPagerAdapter. onCreateView inflates the
 * layout, binds the back icon, title, tabs and pager, and throws if any of them is missing.
 * onViewCreated sets the title, attaches the pager adapter, links the tabs to the pager and gives
 * the back icon a PopBackStackListener.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.content.adapter.SearchPagerAdapter;
import app.binding.TabsBinding;
import net.jalvovan.R;

public class SearchFragment extends Fragment {

  public static final int REQUEST_CODE;
  public TabsBinding binding;

  static {
    REQUEST_CODE = 0;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_search, container, false);
    // The id is updated before each lookup, so the exception names the first missing view.
    int missingId = R.id.search_back;
    ImageView iconView = (ImageView) view.findViewById(R.id.search_back);
    if (iconView != null) {
      missingId = R.id.search_header_title;
      TextView titleText = (TextView) view.findViewById(R.id.search_header_title);
      if (titleText != null) {
        missingId = R.id.search_tab_layout;
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.search_tab_layout);
        if (tabLayout != null) {
          missingId = R.id.search_view_pager;
          ViewPager viewPager = (ViewPager) view.findViewById(R.id.search_view_pager);
          if (viewPager != null) {
            // The layout's root must be a LinearLayout, or this cast throws.
            LinearLayout root = (LinearLayout) view;
            binding = new TabsBinding(root, iconView, titleText, tabLayout, viewPager);
            return root;
          }
        }
      }
    }
    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    String keyword = getArguments().getString("keyword");
    // The title is the search string followed by the quoted keyword. For example, keyword abc
    // gives the search label, a space, then "abc" in quotes.
    binding.articleTitle.setText(getString(R.string.search) + " \"" + keyword + "\"");
    // The child fragment manager holds the pager's page fragments, so they belong to this fragment
    // rather than the activity.
    binding.viewPager.setAdapter(new SearchPagerAdapter(
        getChildFragmentManager(),
        getContext(),
        keyword));
    // A limit of 2 keeps up to two pages on each side of the current one alive, so switching
    // between result tabs does not rebuild them.
    binding.viewPager.setOffscreenPageLimit(2);
    ((TabLayout) view.findViewById(R.id.search_tab_layout)).setupWithViewPager(binding.viewPager);
    // silver is the first view in the binding, the back icon found under search_back.
    binding.silver.setOnClickListener(new PopBackStackListener(this));
  }

}
