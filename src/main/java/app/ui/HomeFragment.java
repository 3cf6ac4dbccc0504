/*
 * Home screen fragment that binds its layout, sets up a tabbed pager with swiping turned off, and
 * wires the VIP button and the search box. Typed queries go through SearchQueryListener, and
 * showSearchResults renders each reply as channel and content rows in an inline container, with a
 * click handler on every row. clearSearch empties and hides that container and resets the box.
 * addDiscoverItem reaches into the pager's second page to move a page to the front of a discover
 * list. binding is set in onCreateView and must exist before any other method here runs.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.tabs.TabLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import net.jalvovan.R;
import net.jalvovan.custom.CustomViewPager;

import org.json.JSONObject;

import app.binding.FragmentHomeBinding;
import i.a.util.ImageUrls;
import app.content.adapter.ContentPagerAdapter;
import app.content.adapter.HomeDiscoverAdapter;
import app.proto.SearchMessage;
import app.proto.SettingsProto;
import app.util.AppHelper;

public class HomeFragment extends Fragment {
    public static final int defaultIndex = 0;
    /**
     * Holds the views found in onCreateView; it is null until that method returns, and every other
     * method here dereferences it.
     */
    public FragmentHomeBinding binding;

    /**
     * Rebuilds the inline result list from a search reply: a bold heading and one row per channel,
     * then a heading and one row per content item. Each entry in channel_ and content_ is a JSON
     * string. A row whose JSON fails to parse or lacks a key is logged and skipped, and the rows
     * already added stay on screen.
     */
    public static void showSearchResults(HomeFragment homeFragment, SearchMessage.SearchReply searchReply) {
        Objects.requireNonNull(homeFragment);
        try {
            // Removes the rows of the previous reply first, so they don't remain beside the new
            // ones.
            homeFragment.binding.searchResultContainer.removeAllViews();
            homeFragment.binding.searchResultContainer.setVisibility(View.VISIBLE);
            // A section heading appears only when the reply has at least one entry of that kind;
            // with both counts at zero the container is shown empty.
            if (searchReply.getChannelCount() > 0) {
                TextView textView = new TextView(homeFragment.getContext());
                textView.setText(homeFragment.getString(R.string.channel));
                // setTextColor takes an ARGB int; -16777216 is 0xFF000000, opaque black.
                textView.setTextColor(-16777216);
                // Style constant 1 is Typeface.BOLD.
                textView.setTypeface(Typeface.defaultFromStyle(1));
                // Unit 1 is TypedValue.COMPLEX_UNIT_SP, so the heading is 14sp.
                textView.setTextSize(1, 14.0f);
                homeFragment.binding.searchResultContainer.addView(textView);
                for (int i = 0; i < searchReply.getChannelCount(); i++) {
                    try {
                        // Parsing inside the inner try limits a malformed entry to its own row;
                        // the entry must hold user_profile_picture_uri and user_full_name.
                        JSONObject jSONObject = new JSONObject(searchReply.channel_.get(i));
                        View inflate = LayoutInflater.from(homeFragment.getContext())
                                .inflate(R.layout.search_channel_item, null);
                        // The row is added before its margin is set because inflating with a null
                        // parent leaves it without layout params, and addView supplies them.
                        homeFragment.binding.searchResultContainer.addView(inflate);
                        // Every channel row after the first gets a 5dp top gap. The cast holds
                        // because the container is a LinearLayout, whose default params are
                        // LinearLayout.LayoutParams.
                        if (i != 0) {
                            ((LinearLayout.LayoutParams) inflate.getLayoutParams()).topMargin =
                                    AppHelper.dpToPx(5);
                        }
                        ((RequestBuilder) Glide.with(homeFragment.getContext())
                                .load(
                                        ImageUrls.toImageUrl(jSONObject.getString(
                                                "user_profile_picture_uri"))).centerCrop()).into(
                                (ImageView) inflate.findViewById(R.id.search_channel_avatar));
                        ((TextView) inflate.findViewById(R.id.search_channel_name)).setText(
                                jSONObject.getString("user_full_name"));
                        // Tapping a channel row hands that row's JSON to OpenChannelClickListener.
                        inflate.setOnClickListener(
                                new OpenChannelClickListener(homeFragment, jSONObject));
                    } catch (Exception e) {
                        AppHelper.logException("HomeFragment", e);
                    }
                }
            }
            // The content section follows the same pattern, using content_thumb_picture_uri and
            // content_title, with no gap between rows.
            if (searchReply.getContentCount() > 0) {
                TextView textView2 = new TextView(homeFragment.getContext());
                textView2.setText(homeFragment.getString(R.string.content));
                textView2.setTextColor(-16777216);
                textView2.setTypeface(Typeface.defaultFromStyle(1));
                textView2.setTextSize(1, 14.0f);
                homeFragment.binding.searchResultContainer.addView(textView2);
                for (int i2 = 0; i2 < searchReply.getContentCount(); i2++) {
                    try {
                        JSONObject jSONObject2 = new JSONObject(searchReply.content_.get(i2));
                        View inflate2 = LayoutInflater.from(homeFragment.getContext())
                                .inflate(R.layout.search_content_item, null);
                        homeFragment.binding.searchResultContainer.addView(inflate2);
                        ((RequestBuilder) Glide.with(homeFragment.getContext())
                                .load(
                                        ImageUrls.toImageUrl(jSONObject2.getString(
                                                "content_thumb_picture_uri"))).centerCrop()).into(
                                (ImageView) inflate2.findViewById(R.id.search_content_thumb));
                        ((TextView) inflate2.findViewById(R.id.search_content_title)).setText(
                                jSONObject2.getString("content_title"));
                        // ContentOpenListener opens the item by its "id" and then clears this
                        // search.
                        inflate2.setOnClickListener(
                                new ContentOpenListener(homeFragment, jSONObject2));
                    } catch (Exception e2) {
                        AppHelper.logException("HomeFragment", e2);
                    }
                }
            }
        } catch (Exception e3) {
            // The outer catch covers failures outside a single row, such as building a heading;
            // anything added before the failure stays visible.
            AppHelper.logException("HomeFragment", e3);
        }
    }

    /**
     * Resets the inline search: it removes and hides the result rows, empties the query and drops
     * focus.
     */
    public final void clearSearch() {
        this.binding.searchResultContainer.removeAllViews();
        this.binding.searchResultContainer.setVisibility(View.GONE);
        // Passing false sets the text without submitting it, so no SearchFragment is opened.
        this.binding.searchView.setQuery("", false);
        this.binding.searchView.clearFocus();
        // Making the box non-focusable as well keeps it from taking focus again until something
        // makes it focusable.
        this.binding.searchView.setFocusable(false);
    }

    /**
     * Moves a page to the front of the list held by the first discover row whose item_type is 2.
     * An entry with the same header id is removed, the page is inserted at index 0, and that row
     * is redrawn. Example: ids [a, b, c] with page b give [b, a, c]; page d gives [d, a, b, c]. A
     * missing key or a wrong value type is caught and logged.
     */
    public void addDiscoverItem(final SettingsProto.Page page) {
        // Assumes pager position 1 holds HomeDiscoverFragment with its view created; a failed cast
        // throws outside the try. Before the config the list has no adapter yet.
        HomeDiscoverAdapter adapter = ((HomeDiscoverAdapter) ((HomeDiscoverFragment) ((ContentPagerAdapter) this.binding.viewPager.getAdapter()).getItem(
                1)).binding.recyclerView.getAdapter());
        // A null adapter means the discover list has not been configured yet, so there is nothing
        // to update.
        if (adapter == null) {
            return;
        }
        try {
            for (int i3 = 0; i3 < adapter.items.size(); i3++) {
                if (adapter.items.get(i3)
                        .getInt("item_type") == 2) {
                    List<SettingsProto.Page> list = (List<SettingsProto.Page>) adapter.items.get(i3)
                            .get("list");
                    // i4 counts the entries passed before a header id matches. With no match it
                    // ends equal to list.size(); for example, with three entries and no match it
                    // ends at 3.
                    int i4 = 0;
                    Iterator<SettingsProto.Page> it2 = list.iterator();
                    while (it2.hasNext() && !it2.next()
                            .getHeader()
                            .getId()
                            .equals(page.getHeader()
                                    .getId())) {
                        i4++;
                    }
                    // Removes only a found entry, so a page already present is not duplicated.
                    if (i4 < list.size()) {
                        list.remove(i4);
                    }
                    list.add(0, page);
                    // The list is changed in place inside adapter.items, so redrawing that one row
                    // is enough.
                    adapter.notifyItemChanged(i3);
                    // Returns after the first type-2 row; any later row of that type is left as it
                    // was.
                    return;
                }
            }
        } catch (Exception e2) {
            AppHelper.logException("HomeDiscoverAdapter", e2);
        }
    }

    /**
     * Binds the layout by hand. Each required child is looked up in turn, i holds the id being
     * checked, and the first missing child ends in a NullPointerException naming it. Example: if
     * home_tab_layout is absent, the search view and both containers pass, i holds
     * home_tab_layout, and the message gives its resource name.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        int i = R.id.home_search_container;
        SearchView searchView = (SearchView) inflate.findViewById(R.id.home_search_container);
        if (searchView != null) {
            i = R.id.home_search_result_container;
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(
                    R.id.home_search_result_container);
            if (linearLayout != null) {
                i = R.id.home_search_wrapper;
                LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(
                        R.id.home_search_wrapper);
                if (linearLayout2 != null) {
                    i = R.id.home_tab_layout;
                    TabLayout tabLayout = (TabLayout) inflate.findViewById(R.id.home_tab_layout);
                    if (tabLayout != null) {
                        i = R.id.home_view_pager;
                        CustomViewPager customViewPager = (CustomViewPager) inflate.findViewById(
                                R.id.home_view_pager);
                        if (customViewPager != null) {
                            i = R.id.vip_button;
                            TextView textView = (TextView) inflate.findViewById(R.id.vip_button);
                            if (textView != null) {
                                this.binding = new FragmentHomeBinding((RelativeLayout) inflate, searchView,
                                        linearLayout, linearLayout2, tabLayout, customViewPager,
                                        textView);
                                return (RelativeLayout) inflate;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                inflate.getResources()
                        .getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The child fragment manager ties the pager's pages to this fragment's lifecycle rather
        // than to the activity's.
        this.binding.viewPager.setAdapter(
                new ContentPagerAdapter(getContext(), getChildFragmentManager()));
        // Keeps up to 3 pages on each side of the current one alive instead of ViewPager's default
        // of 1. Within that range, addDiscoverItem can still reach page 1's view while another tab
        // is showing.
        this.binding.viewPager.setOffscreenPageLimit(3);
        // setSwipeEnable is a CustomViewPager method; with it off, pages change only through the
        // tab strip or code.
        this.binding.viewPager.setSwipeEnable(false);
        FragmentHomeBinding homeBinding = this.binding;
        // The tabs take their titles and selection from the pager's adapter, which is why the
        // adapter is set first.
        homeBinding.tabLayout.setupWithViewPager(homeBinding.viewPager);
        this.binding.vipButton.setOnClickListener(new VipStatusClickListener(this));
        // Clearing focus keeps the search box from starting out focused when the screen appears.
        this.binding.searchView.clearFocus();
        // The listener shows inline results as the query changes and opens SearchFragment on submit.
        this.binding.searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }
}
