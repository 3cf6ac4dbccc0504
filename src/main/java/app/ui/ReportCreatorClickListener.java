package app.ui;

import android.os.Bundle;
import android.view.View;
import app.helper.MathUtils;

public final class ReportCreatorClickListener implements View.OnClickListener {
    public final ChannelFragment fragment;

    public ReportCreatorClickListener(ChannelFragment channelFragment) {
        this.fragment = channelFragment;
    }

    @Override
    public final void onClick(View view) {
        ChannelFragment channelFragment = this.fragment;
        // Passes the creator id with an empty "type"; "reportCreator" is the tag the dialog is
        // shown under.
        Bundle arguments = MathUtils.bundleOf("id", channelFragment.creator.getId(), "type", "");
        ReportCreatorFragment reportCreatorFragment = new ReportCreatorFragment();
        reportCreatorFragment.setArguments(arguments);
        reportCreatorFragment.show(channelFragment.getActivity().getSupportFragmentManager(), "reportCreator");
    }
}
