/*
 * Hides the creator screen's notice view on click; the view stays in the layout, only set to gone.
 */
package app.ui;

import android.view.View;

public final class HideViewClickListener2 implements View.OnClickListener {
    public final CreatorFragment fragment;

    public HideViewClickListener2(CreatorFragment channelFragment) {
        this.fragment = channelFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.binding.noticeView.setVisibility(8);
    }
}
