/*
 * Click handler that dismisses the ReportContentFragment it was built with, whichever view
 * triggered it.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final ReportContentFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.dismiss();
    }

    public DismissClickListener2(ReportContentFragment fragment) {
        this.fragment = fragment;
    }
}
