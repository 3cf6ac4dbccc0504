/*
 * Sets up the home discover list: onCreateView inflates the layout and binds its list and refresh
 * views, and onViewCreated gives the list a vertical layout manager, attaching the adapter and
 * asking MainActivity to add home ads only when the app config is already loaded.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;
import net.jalvovan.R;

import app.binding.SwipeListBinding;
import app.content.adapter.HomeDiscoverAdapter;

public class HomeDiscoverFragment extends Fragment {
    public static final int INITIAL_STATE;
    public SwipeListBinding binding;

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_home_discover, viewGroup, false);
        // i tracks the id being looked up, so the exception names whichever of the two views the
        // layout lacks first; the layout root must be a FrameLayout or the cast fails.
        int i = R.id.home_discover_recycler_view;
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.home_discover_recycler_view);
        if (recyclerView != null) {
            i = R.id.home_discover_swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.home_discover_swipe_refresh_layout);
            if (swipeRefreshLayout != null) {
                this.binding = new SwipeListBinding((FrameLayout) inflate, recyclerView, swipeRefreshLayout);
                return (FrameLayout) inflate;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The layout manager is set even without a config, so an adapter attached later finds the
        // list ready.
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the activity and this fragment, and reads the config: with the config
        // there it is set here; MainActivity.injectHomeAds sets it for a config that comes later.
        // The refresh layout is bound, but no refresh listener is attached here.
        if (((MainApplication) requireActivity().getApplication()).config != null) {
            this.binding.recyclerView.setAdapter(new HomeDiscoverAdapter(getActivity(), this));
            ((MainActivity) requireActivity()).injectHomeAds();
        }
    }
}
