/*
 * Click listener that pops the top entry off the back stack of the activity hosting the given
 * blocked-channel list fragment.
 */
package app.ui;

import android.view.View;

public final class BackStackClickListener implements View.OnClickListener {

    public final BlockedChannelListFragment fragment;

    public BackStackClickListener(BlockedChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }

}
