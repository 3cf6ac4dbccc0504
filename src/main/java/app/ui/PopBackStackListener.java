package app.ui;

import android.view.View;

public final /* synthetic */ class PopBackStackListener implements View.OnClickListener {
    public final /* synthetic */ UserHistoryDetailFragment f$0;

    public /* synthetic */ PopBackStackListener(UserHistoryDetailFragment userHistoryDetailFragment) {
        this.f$0 = userHistoryDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // getActivity() is null once the fragment is detached, so a late click throws here.
        this.f$0.getActivity().getSupportFragmentManager().popBackStack();
    }
}
