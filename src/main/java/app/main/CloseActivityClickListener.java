/*
 * Click handler that closes the registration-channel activity it holds by calling finish,
 * whichever view was clicked.
 */
package app.main;

import android.view.View;

import net.jalvovan.RegisterChannelActivity;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final RegisterChannelActivity activity;

    public CloseActivityClickListener(RegisterChannelActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }
}
