/*
 * Click handler that pops the top entry off the support fragment back stack, using the activity
 * held by the VipStatusFragment it was built with.
 */
package app.ui;

import android.view.View;

public final class BackStackClickListener3 implements View.OnClickListener {
    public final VipStatusFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.activity.getSupportFragmentManager().popBackStack();
    }

    public BackStackClickListener3(VipStatusFragment vipStatusFragment) {
        this.fragment = vipStatusFragment;
    }
}
