package i.a.util;

import app.proto.SubscriptionProto;
import app.util.AppHelper;

/**
 * The user's current VIP subscription as shown on the profile and the bottom bar badge: label is
 * the expiry text, tier 0 is the star plan and any other tier the diamond plan (package type
 * "diamond"); plan is the subscription it was made from.
 */
public class SubscriptionInfo {

    public String label;
    public int tier;
    public final SubscriptionProto.SubscriptionStatus plan;

    public SubscriptionInfo(SubscriptionProto.SubscriptionStatus plan) {
        this.plan = plan;
        this.label = AppHelper.formatTimestamp(plan.expireTimestamp_);
        this.tier = "diamond".equalsIgnoreCase(plan.getPackageType()) ? 1 : 0;
    }
}
