/*
 * Opens a ReportContentFragment for the shown creator under the tag "reportCreator", with
 * arguments built from the creator's id and a type.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import app.helper.MathUtils;

public final class ReportCreatorClickListener implements View.OnClickListener {
    public final CreatorFragment fragment;

    public ReportCreatorClickListener(CreatorFragment channelFragment) {
        this.fragment = channelFragment;
    }

    @Override
    public final void onClick(View view) {
        CreatorFragment channelFragment = this.fragment;
        // The pairs are passed as id then type, with type set to an empty string.
        Bundle arguments = MathUtils.bundleOf("id", channelFragment.creator.getId(), "type", "");
        ReportContentFragment reportCreatorFragment = new ReportContentFragment();
        reportCreatorFragment.setArguments(arguments);
        reportCreatorFragment.show(channelFragment.getActivity().getSupportFragmentManager(), "reportCreator");
    }
}
