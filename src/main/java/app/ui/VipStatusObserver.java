package app.ui;

import android.view.View;

import net.jalvovan.R;

import androidx.lifecycle.Observer;
import i.a.util.SubscriptionInfo;

public final class VipStatusObserver implements Observer {

    public final ProfileFragment fragment;

    public VipStatusObserver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object objI) {
        final ProfileFragment fragment = this.fragment;
        SubscriptionInfo info = (SubscriptionInfo) objI;
        // A null value hides the VIP block entirely.
        if (info != null) {
            fragment.binding.vipLayout.setVisibility(View.VISIBLE);
            // info.label fills the placeholder in the vip_expire_at string.
            fragment.binding.vipExpireText.setText(fragment.getResources().getString(R.string.vip_expire_at, info.label));
            // Tier 0 shows the star icon, and any other tier shows the diamond.
            if (info.tier == 0) {
                fragment.binding.vipIcon.setImageResource(R.drawable.icn_star);
            } else {
                fragment.binding.vipIcon.setImageResource(R.drawable.icn_diamond);
            }
        } else {
            fragment.binding.vipLayout.setVisibility(View.GONE);
        }
    }

}
