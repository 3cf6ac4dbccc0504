/*
 * Click handler on the profile screen that starts RegisterChannelActivity. The profile fragment's
 * host activity is used both as the Intent's context and as the caller of startActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import net.jalvovan.RegisterChannelActivity;

public final /* synthetic */ class RegisterChannelListener implements View.OnClickListener {
    public final /* synthetic */ ProfileFragment f$0;

    public /* synthetic */ RegisterChannelListener(ProfileFragment profileFragment) {
        this.f$0 = profileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Throws if the fragment is detached, because getActivity is then null.
        this.f$0.getActivity().startActivity(new Intent(this.f$0.getActivity(), RegisterChannelActivity.class));
    }
}
