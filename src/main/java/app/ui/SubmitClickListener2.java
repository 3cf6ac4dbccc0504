/*
 * On click, reads the shown creator's username and name and starts a BlockUserTask for them
 * through AsyncTaskRunner, passing the creator fragment and its activity as MainActivity.
 */
package app.ui;

import android.view.View;

import i.a.task.AsyncTaskRunner;

import net.jalvovan.MainActivity;

public final class SubmitClickListener2 implements View.OnClickListener {
    public final CreatorFragment fragment;

    public SubmitClickListener2(CreatorFragment channelFragment) {
        this.fragment = channelFragment;
    }

    @Override
    public final void onClick(View view) {
        CreatorFragment channelFragment = this.fragment;
        String username = channelFragment.creator.getUsername();
        String nickname = channelFragment.creator.getName();
        // The cast fails with ClassCastException if the fragment is hosted by another activity
        // type.
        MainActivity mainActivity = (MainActivity) channelFragment.getActivity();
        channelFragment.getActivity();
        new AsyncTaskRunner<>(new BlockUserTask(channelFragment, username, mainActivity, nickname)).execute();
    }
}
