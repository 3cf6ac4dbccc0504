/* Stand-in server (stubs/server): services "jalvovan-search" (channel and content names, paged),
 * "jalvovan-notification" (list, count of new ones), "statistics" (decrypts and stores) and
 * "jalvovan-subscription" (VIP status and purchase registration). Search and subscription use the
 * app's hand-written SearchMessage/SubscriptionProto descriptors through DynamicMessage. Not part
 * of the app. */
package net.jalvovan.standin.server;

import app.main.proto.StatisticsProto;
import app.proto.NotificationProto;
import app.proto.SearchMessage;
import app.proto.SubscriptionProto;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.MessageLite;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

final class Services {

    private final Store store;
    private final Crypto crypto;

    Services(Store store, Crypto crypto) {
        this.store = store;
        this.crypto = crypto;
    }

    /** Search{message=SearchRequest{keywords, type ALL|CHANNEL|CONTENT, begin_index, num}} ->
     * SearchReply{error_no, error_msg, channel[], content[]} (JSON texts), names matched without
     * case, in data order. */
    byte[] search(byte[] envelope) throws Exception {
        DynamicMessage in = DynamicMessage.parseFrom(SearchMessage.searchDescriptor, envelope);
        DynamicMessage req = DynamicMessage.parseFrom(SearchMessage.searchRequestDescriptor, (ByteString) field(in, "message"));
        String words = ((String) field(req, "keywords")).trim().toLowerCase(Locale.ROOT);
        String type = ((Descriptors.EnumValueDescriptor) field(req, "type")).getName();
        int begin = (Integer) field(req, "begin_index");
        int num = (Integer) field(req, "num");
        Descriptors.Descriptor d = SearchMessage.searchReplyDescriptor;
        DynamicMessage.Builder reply = DynamicMessage.newBuilder(d);
        if (words.isEmpty()) {
            reply.setField(d.findFieldByName("error_no"), d.findFieldByName("error_no").getEnumType().findValueByName("FAIL"));
            reply.setField(d.findFieldByName("error_msg"), "Empty keywords");
            return StandInServer.envelope(in, reply.build().toByteString());
        }
        reply.setField(d.findFieldByName("error_no"), d.findFieldByName("error_no").getEnumType().findValueByName("SUCCESS"));
        reply.setField(d.findFieldByName("error_msg"), "");
        if (!type.equals("CONTENT")) {
            List<JSONObject> found = store.filter("channels", c -> "APPROVED".equals(c.optString("status"))
                    && (c.optString("name").toLowerCase(Locale.ROOT).contains(words) || c.optString("username").contains(words)));
            for (JSONObject c : Store.range(found, begin, begin + num - 1)) {
                reply.addRepeatedField(d.findFieldByName("channel"), Store.json("channel_id", c.optString("id"),
                        "channel_uid", c.optString("uid"), "channel_username", c.optString("username"),
                        "channel_full_name", c.optString("name"), "user_full_name", c.optString("name"),
                        "channel_profile_picture_uri", c.optString("avatar"), "user_profile_picture_uri", c.optString("avatar")).toString());
            }
        }
        if (!type.equals("CHANNEL")) {
            List<JSONObject> found = store.filter("contents", c -> !c.optString("kind").equals("USERPOST")
                    && c.optString("title").toLowerCase(Locale.ROOT).contains(words));
            for (JSONObject c : Store.range(found, begin, begin + num - 1)) {
                reply.addRepeatedField(d.findFieldByName("content"), Store.json("id", c.optString("id"),
                        "content_id", c.optString("id"),
                        "content_type", c.optString("kind"), "content_title", c.optString("title"),
                        "content_thumb_picture_uri", c.optString("image"), "adult_only", c.optBoolean("adult_only"),
                        "channel_id", c.optString("channel")).toString());
            }
        }
        return StandInServer.envelope(in, reply.build().toByteString());
    }

    /** NotificationRequest LIST (latest first, before before_timestamp, up to num; marks them seen)
     * or NUMBER_OF_NEW_NOTIFICATION (one entry, its id, per unseen one: the app counts the entries).
     * A listed notification's container_creator is a JSON object {"id": creator uid} and its comment the
     * comment's JSON, as the app reads them. */
    MessageLite notification(ByteString message) throws Exception {
        NotificationProto.NotificationRequest req = NotificationProto.NotificationRequest.parseFrom(message);
        NotificationProto.NotificationReply.Builder b = NotificationProto.NotificationReply.newBuilder();
        JSONObject user = store.session(req.getUid(), req.getSessionKey());
        if (user == null) {
            return b.setErrorNo(NotificationProto.NotificationReply.ErrorNo.FAIL_AUTH).setErrorMsg("Session expired").build();
        }
        String uid = user.optString("uid");
        long seen = user.optLong("notifications_seen_at");
        long before = req.getBeforeTimestamp() > 0 ? req.getBeforeTimestamp() : Long.MAX_VALUE;
        List<JSONObject> mine = store.filter("notifications", n -> uid.equals(n.optString("uid")));
        mine.sort(Store.newestFirst());
        b.setErrorNo(NotificationProto.NotificationReply.ErrorNo.SUCCESS).setErrorMsg("");
        if (req.getAction() == NotificationProto.NotificationRequest.Action.NUMBER_OF_NEW_NOTIFICATION) {
            mine.stream().filter(n -> n.optLong("timestamp") > seen).forEach(n -> b.addNotification(n.optString("id")));
            return b.build();
        }
        int num = req.getNum() > 0 ? req.getNum() : 10;
        for (JSONObject n : mine) {
            if (n.optLong("timestamp") < before && b.getNotificationCount() < num) {
                JSONObject out = new JSONObject(n.toString());
                out.remove("uid");
                Store.put(out, "container_creator", Store.json("id", n.optString("container_creator")).toString());
                JSONObject comment = store.find("comments", "id", n.optString("comment"));
                if (comment != null) {
                    Store.put(out, "comment", new Comments(store).json(comment, user).toString());
                }
                Store.put(out, "status", n.optLong("timestamp") <= seen);
                b.addNotification(out.toString());
            }
        }
        Store.put(user, "notifications_seen_at", Math.max(seen, Store.now()));
        return b.build();
    }

    /** CYCLE (DESede key A) or TCK (key B): StatisticsRequest.data decrypted; the JSON is stored. */
    MessageLite statistics(int action, ByteString payload) {
        StatisticsProto.Reply2.Builder b = StatisticsProto.Reply2.newBuilder();
        try {
            StatisticsProto.StatisticsRequest req = StatisticsProto.StatisticsRequest.parseFrom(payload);
            String key = action == StatisticsProto.ItemInfo.Action.TCK_VALUE ? Crypto.KEY_B : Crypto.KEY_A;
            JSONObject data = new JSONObject(crypto.decryptText(key, req.getData()));
            store.array("statistics").put(Store.json("uuid", req.getUuid(), "kind", action == StatisticsProto.ItemInfo.Action.TCK_VALUE
                    ? "tck" : "cycle", "data", data, "received", Store.now()));
            return b.setCode(StatisticsProto.Reply2.Code.SUCCESS).build();
        } catch (Exception e) {
            return b.setCode(StatisticsProto.Reply2.Code.FAIL).build();
        }
    }

    /** Subscription{GOOGLE_SUBSCRIPTION, message=GoogleSubscriptionRequest}: SUBSCRIPTION_STATUS
     * lists every VIP package with the user's state; PURCHASE_SUCCESS registers purchase_token
     * for subscription_id (only a token the store issued for it, as the data lists in
     * issued_purchase_tokens; one already owned by another account fails); CANCEL_SUBSCRIPTION
     * marks it canceled (it stays valid until it expires). */
    byte[] subscription(byte[] envelope) throws Exception {
        DynamicMessage in = DynamicMessage.parseFrom(SubscriptionProto.subscriptionDescriptor, envelope);
        DynamicMessage req = DynamicMessage.parseFrom(SubscriptionProto.googleSubscriptionRequestDescriptor, (ByteString) field(in, "message"));
        Descriptors.Descriptor d = SubscriptionProto.googleSubscriptionReplyDescriptor;
        DynamicMessage.Builder reply = DynamicMessage.newBuilder(d);
        JSONObject user = store.session((String) field(req, "uid"), (String) field(req, "session_key"));
        String error = "";
        String errorNo = "SUCCESS";
        if (user == null) {
            errorNo = "FAIL_AUTH";
            error = "Session expired";
        } else {
            String uid = user.optString("uid");
            String action = ((Descriptors.EnumValueDescriptor) field(req, "action")).getName();
            String packageId = (String) field(req, "subscription_id");
            String token = (String) field(req, "purchase_token");
            if (!action.equals("SUBSCRIPTION_STATUS")) {
                error = purchase(uid, action, packageId, token);
                errorNo = error.isEmpty() ? "SUCCESS" : "FAIL";
            }
            if (error.isEmpty()) {
                for (JSONObject p : store.all("vip_packages")) {
                    reply.addRepeatedField(d.findFieldByName("sub"), status(p, mine(uid, p.optString("id"))));
                }
            }
        }
        reply.setField(d.findFieldByName("error_no"), d.findFieldByName("error_no").getEnumType().findValueByName(errorNo));
        reply.setField(d.findFieldByName("error_msg"), error);
        return StandInServer.envelope(in, reply.build().toByteString());
    }

    private String purchase(String uid, String action, String packageId, String token) {
        if (!Store.strings(store.root.optJSONObject("issued_purchase_tokens").optJSONArray(packageId)).contains(token)) {
            return "Unknown package or purchase";
        }
        JSONObject owner = store.find("subscriptions", "purchase_token", token);
        if (owner != null && !owner.optString("uid").equals(uid)) {
            return "The purchase belongs to another account";
        }
        JSONObject sub = mine(uid, packageId);
        if (action.equals("CANCEL_SUBSCRIPTION")) {
            if (sub == null) {
                return "No such subscription";
            }
            Store.put(sub, "status", "CANCELED");
            return "";
        }
        for (JSONObject other : store.filter("subscriptions", s -> uid.equals(s.optString("uid")) && !packageId.equals(s.optString("package")))) {
            if (active(other)) {
                return "Another package is active";
            }
        }
        if (sub == null) {
            sub = Store.json("uid", uid, "package", packageId, "owner_since", Store.now());
            store.array("subscriptions").put(sub);
        }
        Store.put(sub, "purchase_token", token);
        Store.put(sub, "status", "ACTIVE");
        Store.put(sub, "expire", Store.now() + 30L * 86400L);
        return "";
    }

    private JSONObject mine(String uid, String packageId) {
        List<JSONObject> subs = store.filter("subscriptions", s -> uid.equals(s.optString("uid")) && packageId.equals(s.optString("package")));
        return subs.isEmpty() ? null : subs.get(0);
    }

    private static boolean active(JSONObject sub) {
        String status = sub.optString("status");
        return (status.equals("ACTIVE") || status.equals("CANCELED")) && sub.optLong("expire") > Store.now();
    }

    /** A user with an ACTIVE or CANCELED subscription that has not expired. */
    static boolean isVip(Store store, String uid) {
        return !store.filter("subscriptions", s -> uid.equals(s.optString("uid")) && active(s)).isEmpty();
    }

    private static DynamicMessage status(JSONObject p, JSONObject sub) {
        Descriptors.Descriptor d = SubscriptionProto.subscriptionStatusDescriptor;
        String state = sub == null ? "NOT_OWNED" : sub.optLong("expire") <= Store.now() ? "EXPIRED" : sub.optString("status");
        DynamicMessage.Builder b = DynamicMessage.newBuilder(d)
                .setField(d.findFieldByName("package_id"), p.optString("id"))
                .setField(d.findFieldByName("package_name"), p.optString("name"))
                .setField(d.findFieldByName("package_description"), p.optString("description"))
                .setField(d.findFieldByName("package_thumb"), p.optString("thumb"))
                .setField(d.findFieldByName("package_type"), p.optString("type"))
                .setField(d.findFieldByName("package_number_of_allowed_devices"), p.optInt("allowed_devices"))
                .setField(d.findFieldByName("expire_timestamp"), sub == null ? 0L : sub.optLong("expire"))
                .setField(d.findFieldByName("package_detail"), String.valueOf(p.optJSONObject("detail")))
                .setField(d.findFieldByName("status"), d.findFieldByName("status").getEnumType().findValueByName(state));
        if (sub != null) {
            b.setField(d.findFieldByName("purchase_token"), sub.optString("purchase_token"))
                    .setField(d.findFieldByName("owner_since"), sub.optLong("owner_since"))
                    .setField(d.findFieldByName("renewal_timestamp"), sub.optLong("expire"));
        }
        return b.build();
    }

    private static Object field(DynamicMessage m, String name) {
        return m.getField(m.getDescriptorForType().findFieldByName(name));
    }
}
