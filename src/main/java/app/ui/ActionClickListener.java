/*
 * Holds a content detail fragment plus a channel id and name fixed at construction, and on each
 * click asks that fragment to open the channel through openChannel with those two values.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final ContentDetailFragment fragment;
    public final String channelId;
    public final String channelName;

    public ActionClickListener(ContentDetailFragment contentDetailFragment, String str, String str2) {
        this.fragment = contentDetailFragment;
        this.channelId = str;
        this.channelName = str2;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openChannel(this.channelId, this.channelName);
    }
}
