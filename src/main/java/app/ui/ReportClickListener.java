/*
 * Opens the report dialog for the shown content, passing the fragment's "itemId" argument, item
 * type and title to ReportContentFragment2.newInstance and showing it under the tag "report".
 */
package app.ui;

import android.view.View;

public final class ReportClickListener implements View.OnClickListener {
    public final ContentDetailFragment fragment;

    public ReportClickListener(ContentDetailFragment contentDetailFragment) {
        this.fragment = contentDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        ContentDetailFragment contentDetailFragment = this.fragment;
        ReportContentFragment2.newInstance(contentDetailFragment.getArguments().getString("itemId"), contentDetailFragment.itemType, contentDetailFragment.title).show(contentDetailFragment.getActivity().getSupportFragmentManager(), "report");
    }
}
