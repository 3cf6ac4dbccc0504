/*
 * Selection handler for one report reason. Tapping option index tints that option with the primary
 * color and every other option gray. It then stores index as the selected reason and enables the
 * confirm button with its active background. ReportClickListener2 later reads the stored index to
 * pick the reason text.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.jalvovan.R;

public final class ReportOptionClickListener implements View.OnClickListener {
    public final ReportContentFragment fragment;
    public final int index;

    @Override
    public final void onClick(View view) {
        ReportContentFragment fragment = this.fragment;
        int index = this.index;

        // Every option is recolored on each tap, so the previously selected one turns gray again;
        // SRC_ATOP tints the drawable while keeping its transparent areas.
        for (int i = 0; i < fragment.reasonViews.length; i++) {

            if (i != index) {
                fragment.reasonViews[i]
                        .getBackground()
                        .setColorFilter(new PorterDuffColorFilter(Color.parseColor("#A7A7A7"),
                                PorterDuff.Mode.SRC_ATOP));
            } else {
                fragment.reasonViews[i]
                        .getBackground()
                        .setColorFilter(new PorterDuffColorFilter(
                                ContextCompat.getColor(fragment.getContext(), R.color.fuhu_primary_color),
                                PorterDuff.Mode.SRC_ATOP));
            }
        }

        fragment.selectedReason = index;

        // The button is enabled only after an index is stored, so pressing confirm reads a chosen
        // reason.
        fragment.confirmButton.setEnabled(true);

        Drawable confirmBackground = ContextCompat.getDrawable(fragment.getContext(),
                R.drawable.report_button_background);
        fragment.confirmButton.setBackground(confirmBackground);
    }

    public ReportOptionClickListener(ReportContentFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
}
