package i.a.util;

/**
 * The user's current VIP subscription as shown on the profile and the bottom bar badge: label is
 * the expiry text, tier 0 is the star plan and any other tier the diamond plan.
 * The constructor from SubscriptionProto.SubscriptionStatus and the field plan come with the
 * protobuf schema.
 */
public class SubscriptionInfo {

    public String label;
    public int tier;
}
