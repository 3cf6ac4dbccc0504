package app.ui;

import android.view.View;

public final /* synthetic */ class CloseFragmentListener implements View.OnClickListener {
    public final /* synthetic */ ChannelFragment f$0;

    public /* synthetic */ CloseFragmentListener(ChannelFragment channelFragment) {
        this.f$0 = channelFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // getActivity() is null once the channel fragment detaches, so a late click throws here.
        this.f$0.getActivity().getSupportFragmentManager().popBackStack();
    }
}
