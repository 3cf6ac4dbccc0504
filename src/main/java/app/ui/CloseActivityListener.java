/*
 * Click handler that pops one entry off the fragment back stack of the activity hosting a
 * SubContentListFragment; the activity itself stays open.
 */
package app.ui;

import android.view.View;

public final /* synthetic */ class CloseActivityListener implements View.OnClickListener {
    public final /* synthetic */ SubContentListFragment f$0;

    public /* synthetic */ CloseActivityListener(SubContentListFragment subContentListFragment) {
        this.f$0 = subContentListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // getActivity is null once the fragment is detached, so this needs the fragment to be
        // attached when clicked.
        this.f$0.getActivity().getSupportFragmentManager().popBackStack();
    }
}
