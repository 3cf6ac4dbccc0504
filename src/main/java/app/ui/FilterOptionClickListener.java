/*
 * Handles a click on the report-reason option at position index. It tints that option's background
 * with the primary color and every other option gray. It then records index as the selected reason
 * and enables the confirm button with its active background. The option at position 5 also opens
 * ReportContentOwnershipFragment with the item's id, title, type and reason text, then dismisses
 * this dialog.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.helper.MathUtils;
import app.proto.SettingsProto;
import net.jalvovan.R;

public final class FilterOptionClickListener implements View.OnClickListener {
    public final ReportContentFragment2 holder;
    public final int index;

    public FilterOptionClickListener(ReportContentFragment2 holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReportContentFragment2 holder = this.holder;
        int index = this.index;
        // The loop tints each reason view once; after the last one the else branch runs and every
        // path through it ends with return.
        int i = 0;
        while (true) {
            TextView[] textViewArr = holder.reasonViews;
            if (i < textViewArr.length) {
                if (i != index) {
                    // SRC_ATOP paints the color only where the background is drawn, so the shape
                    // and transparency of the drawable are kept.
                    textViewArr[i].getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#A7A7A7"), PorterDuff.Mode.SRC_ATOP));
                } else {
                    textViewArr[i].getBackground().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(holder.getContext(), R.color.fuhu_primary_color), PorterDuff.Mode.SRC_ATOP));
                }
                i++;
            } else {
                // The selection is stored and the confirm button enabled before any navigation, so
                // both hold even when the ownership screen opens.
                holder.selectedReason = index;
                holder.confirmButton.setEnabled(true);
                Context context = holder.getContext();
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.report_button_background);
                holder.confirmButton.setBackground(drawable);
                // Only position 5 leads to the ownership flow; every other position leaves the
                // user on this dialog to confirm.
                if (index == 5) {
                    // Missing id or title arguments become "", and a missing "itemType" makes kind
                    // null, which is passed on as is.
                    String string = holder.getArguments().getString("id", "");
                    String string2 = holder.getArguments().getString("title", "");
                    SettingsProto.Kind kind = (SettingsProto.Kind) holder.getArguments().getSerializable("itemType");
                    // The reason is passed as the option's displayed text, not as its position.
                    String charSequence = holder.reasonViews[index].getText().toString();
                    Bundle bundleOf = MathUtils.bundleOf("id", string, "title", string2);
                    bundleOf.putSerializable("itemType", kind);
                    bundleOf.putString("reason", charSequence);
                    ReportContentOwnershipFragment reportContentOwnershipFragment = new ReportContentOwnershipFragment();
                    reportContentOwnershipFragment.setArguments(bundleOf);
                    FragmentManager supportFragmentManager = holder.getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // add() keeps the current content under the new fragment, and addToBackStack
                    // lets back remove it again.
                    transaction.add(R.id.fragment_main_content_container, reportContentOwnershipFragment);
                    transaction.addToBackStack("report_content_ownership");
                    transaction.commit();
                    // Dismissed after commit, so the new screen is already scheduled when this
                    // dialog closes.
                    holder.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
