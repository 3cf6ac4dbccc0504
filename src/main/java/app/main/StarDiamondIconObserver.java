package app.main;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import i.a.util.SubscriptionInfo;

import net.jalvovan.R;

/**
 * Shows the VIP badge on the profile tab: star for tier 0, diamond for the others, hidden without
 * a subscription.
 */
public final class StarDiamondIconObserver implements Observer<SubscriptionInfo> {
    public final ImageView badge;

    public StarDiamondIconObserver(ImageView badge) {
        this.badge = badge;
    }

    @Override
    public void onChanged(SubscriptionInfo info) {
        if (info == null) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setImageResource(info.tier == 0 ? R.drawable.icn_star : R.drawable.icn_diamond);
        badge.setVisibility(View.VISIBLE);
    }
}
