/*
 * Bottom sheet with three option rows that adapts to what it was opened for. onCreateView finds
 * the block, close and report rows and wraps them in a QuadPanelBinding. onViewCreated chooses
 * listeners by argument. A "newsFeed" entry is treated as a ReplyProto.Content to report or block.
 * Otherwise "itemResult" is treated as a SettingsProto.Page to report or share, and the block
 * label is replaced by the share label.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.binding.QuadPanelBinding;
import app.proto.ReplyProto;
import app.proto.SettingsProto;
import net.jalvovan.R;

public class NewsFeedBottomSheet extends BottomSheetDialogFragment {

    public QuadPanelBinding binding;
    public static final int NO_FLAG = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_news_feed_bottom_sheet, container, false);
        // missingId is moved forward before each lookup, so the thrown message names the first
        // view that could not be found.
        int missingId = R.id.block;
        LinearLayout blockRow = (LinearLayout) view.findViewById(R.id.block);
        if (blockRow != null) {
            missingId = R.id.close;
            LinearLayout closeRow = (LinearLayout) view.findViewById(R.id.close);
            if (closeRow != null) {
                missingId = R.id.report;
                LinearLayout reportRow = (LinearLayout) view.findViewById(R.id.report);
                if (reportRow != null) {
                    LinearLayout root = (LinearLayout) view;
                    binding = new QuadPanelBinding(root, blockRow, closeRow, reportRow);
                    return root;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The branch is chosen by the key's presence, not its value. getArguments() must be
        // non-null here.
        if (getArguments().containsKey("newsFeed")){
            ReplyProto.Content item = (ReplyProto.Content) getArguments().getSerializable("newsFeed");
            this.binding.insuranceInfoRows.setOnClickListener(new ReportClickListener4(this, item));
            this.binding.category.setOnClickListener(new BlockClickListener(this, item));
        }
        else {
            // If neither key was supplied, item is null and is still handed to both listeners.
            SettingsProto.Page item = (SettingsProto.Page) getArguments().getSerializable("itemResult");
            this.binding.insuranceInfoRows.setOnClickListener(new ReportContentClickListener(this, item));
            // In this branch only, the first child of the category view must be a TextView; its
            // text is switched to the share label.
            this.binding.category.setOnClickListener(new ShareClickListener(this, item));
            ((TextView) this.binding.category.getChildAt(0)).setText(R.string.news_feed_option_share);
        }

        // The close listener is attached in both branches.
        this.binding.departmentLayout.setOnClickListener(new CloseDialogClickListener(this));


    }

}
