/*
 * Shows the user's history list. onCreateView inflates the layout, looks up four required child
 * views in order and wraps them with the root in a SheetListBinding. onViewCreated then sets a
 * UserHistoryAdapter on the recycler view and wires the back icon to PopBackStackListener. The
 * binding is assigned only when every lookup succeeds, and onViewCreated relies on it.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SheetListBinding;
import app.content.adapter.UserHistoryAdapter;
import net.jalvovan.R;

public class UserHistoryDetailFragment extends Fragment {

    public SheetListBinding binding;
    public static final int NO_FLAG = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.fragment_user_history_detail, container, false);
        // missingId is advanced before each lookup. For example, if the back, header and title
        // views are found but the list is absent, the error names
        // user_history_detail_recycler_view.
        int missingId = R.id.user_history_detail_back;
        ImageView backView = (ImageView) view.findViewById(R.id.user_history_detail_back);
        if (backView != null) {
            missingId = R.id.user_history_detail_header;
            LinearLayout headerView = (LinearLayout) view.findViewById(R.id.user_history_detail_header);
            if (headerView != null) {
                missingId = R.id.user_history_detail_header_title;
                TextView titleView = (TextView) view.findViewById(R.id.user_history_detail_header_title);
                if (titleView != null) {
                    missingId = R.id.user_history_detail_recycler_view;
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.user_history_detail_recycler_view);
                    if (recyclerView != null) {
                        // The inflated root must be a LinearLayout, otherwise this cast throws
                        // ClassCastException.
                        LinearLayout root = (LinearLayout) view;
                        binding = new SheetListBinding(root, backView, headerView, titleView, recyclerView);
                        return root;
                    }
                }
            }
        }
        // Reached only after a lookup returned null; the message carries that view's full resource
        // name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter receives both the activity and this fragment; no layout manager is set here.
        this.binding.rcList.setAdapter(new UserHistoryAdapter(this.getActivity(), this));
        this.binding.backIcon.setOnClickListener(new PopBackStackListener(this));
    }

}
