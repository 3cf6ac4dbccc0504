/*
 * Click listener for the detail screen's hint overlay. When the fragment has a pending item, the
 * click hides the overlay and the screen stays open. Otherwise the click pops the back stack and
 * leaves the screen.
 */
package app.ui;

import android.view.View;

public final class DismissHintClickListener implements View.OnClickListener {

    public final ContentItemDetailFragment fragment;

    public DismissHintClickListener(ContentItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        final ContentItemDetailFragment fragment = this.fragment;
        if (fragment.pendingItem != null) {
            fragment.binding.hintLayout.root.setVisibility(View.GONE);
        } else {
            // Without a pending item there is nothing to reveal beneath the hint, so the whole
            // screen is closed.
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }

}
