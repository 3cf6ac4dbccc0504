/*
 * Pops the most recent entry off the hosting activity's support fragment back stack when the bound
 * view is clicked.
 */
package app.ui;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final ImageViewerFragment fragment;

    public BackClickListener(ImageViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // getActivity() returns null once the fragment is detached, so a click arriving after
        // detachment throws here.
        this.fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
