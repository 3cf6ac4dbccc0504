/* Stand-in server (stubs/server): service "accounts". One reply per ContentSettingsWrapper.Type:
 * app config and config, sign-in, violations, language, save content, follow/unfollow/boycott a
 * channel and the blocked list, adult mode, saved content, channel registration, channel report,
 * followed channels, account deletion, a channel's page. A wrong session key answers the
 * session-expired status of each reply type. Not part of the app. */
package net.jalvovan.standin.server;

import app.main.proto.api.AccountResponse;
import app.main.proto.api.FollowResponse;
import app.main.proto.api.StatusCode;
import app.main.proto.api.SubdomainConfigRequest;
import app.proto.ActionType;
import app.proto.DomainInfo;
import app.proto.LoginResponse;
import app.proto.LoginType;
import app.proto.RegisterResponse;
import app.proto.SettingsProto;
import app.proto.ViolationResponse;
import app.proto.VideoSettings;
import app.proto.account.ContentSettingsResponse;
import app.proto.video.ChannelListResponse;
import app.proto.video.ChannelRequest;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class Accounts {

    static final String BANNED = "Banned account";
    static final String TAKEN = "This subdomain has already been registered, please choose another.";

    private final Store store;

    Accounts(Store store) {
        this.store = store;
    }

    MessageLite handle(int type, ByteString payload) throws Exception {
        switch (VideoSettings.ContentSettingsWrapper.Type.forNumber(type)) {
            case APP_CONFIG:
                return config(null);
            case CONFIG:
                return config(VideoSettings.ConfigRequest.parseFrom(payload));
            case LOGIN:
                return login(VideoSettings.LoginRequest.parseFrom(payload));
            case VIOLATION:
                return violation(VideoSettings.ViolationRequest.parseFrom(payload));
            case USER_SESSION:
                return language(VideoSettings.UserSessionRequest.parseFrom(payload));
            case FOLLOW:
                return saveContent(VideoSettings.FollowRequest.parseFrom(payload));
            case USER_TO_USER:
                return userToUser(VideoSettings.UserToUserRequest.parseFrom(payload));
            case ADULT_MODE:
                return adultMode(VideoSettings.AdultModeRequest.parseFrom(payload));
            case SHOW_SUBSCRIPTION:
                return savedContents(VideoSettings.ShowSubscriptionRequest.parseFrom(payload));
            case SUBDOMAIN_CONFIG:
                return register(SubdomainConfigRequest.parseFrom(payload));
            case CHANNEL_REPORT:
                return reportChannel(VideoSettings.ReportRequest.parseFrom(payload));
            case SHOW_FOLLOWING:
                return following(ChannelRequest.parseFrom(payload));
            case ACCOUNT_DELETION:
                return deleteAccount(VideoSettings.AccountRequest.parseFrom(payload));
            case CHANNEL_INFO:
                return channelInfo(VideoSettings.ChannelInfoRequest.parseFrom(payload));
            default:
                throw new IllegalArgumentException("accounts: unknown type " + type);
        }
    }

    /** APP_CONFIG (no session: the splash asks before sign-in) and CONFIG (needs the session). */
    private VideoSettings.ConfigResponse config(VideoSettings.ConfigRequest req) {
        VideoSettings.ConfigResponse.Builder b = VideoSettings.ConfigResponse.newBuilder();
        if (req != null && store.session(req.getUid(), req.getSessionKey()) == null) {
            return b.setStatus(VideoSettings.ResultCode.FAIL_AUTH).build();
        }
        JSONObject config = store.root.optJSONObject("config");
        b.setStatus(VideoSettings.ResultCode.SUCCESS).setBody(config.optJSONObject("body").toString());
        if (req != null) {
            b.setRemoteConfig(config.optJSONObject("remote_config").toString())
                    .setSecurityConfig(config.optJSONObject("security_config").toString());
            for (JSONObject item : Store.list(config.optJSONArray("items"))) {
                b.addItem(item.toString());
            }
        }
        return b.build();
    }

    /** USERNAME: username and password. Any other login type (a sign-in service) sends that
     * service's token as the password. */
    private LoginResponse login(VideoSettings.LoginRequest req) {
        boolean byPassword = req.getLoginType() == LoginType.USERNAME && !req.getUnknownFields().hasField(4);
        JSONObject user = null;
        for (JSONObject u : store.all("users")) {
            if (byPassword ? u.optString("username").equals(req.getUsername()) && u.optString("password").equals(req.getPassword())
                    : !req.getPassword().isEmpty() && Store.strings(u.optJSONArray("tokens")).contains(req.getPassword())) {
                user = u;
            }
        }
        LoginResponse.Builder b = LoginResponse.newBuilder();
        if (user == null) {
            return b.setStatus(LoginResponse.LoginStatus.FAIL).setMessage(byPassword ? "Wrong username or password" : "Invalid token").build();
        }
        if (user.optBoolean("banned")) {
            return b.setStatus(LoginResponse.LoginStatus.FAIL).setMessage(BANNED).build();
        }
        String sessionKey = UUID.randomUUID().toString();
        Store.addString(user, "sessions", sessionKey);
        return b.setStatus(LoginResponse.LoginStatus.SUCCESS).setSessionKey(sessionKey).setUserInfo(store.config(user)).build();
    }

    /** VIOLATION: stored; a type the data lists as enforced answers VIOLATION (the app signs out), others SUCCESS. */
    private ViolationResponse violation(VideoSettings.ViolationRequest req) {
        if (store.session(req.getUid(), req.getSessionKey()) == null) {
            return ViolationResponse.newBuilder().setStatus(ViolationResponse.ResponseStatus.FAIL_AUTH).build();
        }
        store.array("violations").put(Store.json("uid", req.getUid(), "type", req.getType().name(), "flags", req.getFlags(),
                "params", req.getParams(), "timestamp", Store.now()));
        boolean enforced = Store.strings(store.root.optJSONArray("enforced_violations")).contains(req.getType().name());
        return ViolationResponse.newBuilder().setStatus(enforced ? ViolationResponse.ResponseStatus.VIOLATION
                : ViolationResponse.ResponseStatus.SUCCESS).build();
    }

    private AccountResponse language(VideoSettings.UserSessionRequest req) {
        JSONObject user = store.session(req.getUid(), req.getSessionKey());
        if (user == null) {
            return AccountResponse.newBuilder().setStatus(StatusCode.FAIL_AUTH).build();
        }
        if (!req.getLanguage().equals("vi") && !req.getLanguage().equals("en")) {
            return AccountResponse.newBuilder().setStatus(StatusCode.FAIL).build();
        }
        Store.put(user, "language", req.getLanguage());
        return AccountResponse.newBuilder().setStatus(StatusCode.SUCCESS).build();
    }

    /** FOLLOW: save (SUBSCRIBE) or unsave (UNSUBSCRIBE) a content. Status 4 = session expired. */
    private FollowResponse saveContent(VideoSettings.FollowRequest req) {
        JSONObject user = store.session(req.getUid(), req.getSessionKey());
        if (user == null) {
            return FollowResponse.newBuilder().setStatus(StatusCode.AGE_VIOLATION).build();
        }
        if (store.content(req.getUserId()) == null) {
            return FollowResponse.newBuilder().setStatus(StatusCode.FAIL).build();
        }
        if (req.getAction() == ActionType.SUBSCRIBE) {
            Store.addString(user, "saved", req.getUserId());
        } else {
            Store.removeString(user, "saved", req.getUserId());
        }
        return FollowResponse.newBuilder().setStatus(StatusCode.SUCCESS).build();
    }

    /** USER_TO_USER on a channel (id, owner uid or username). BOYCOTT blocks it, or unblocks it
     * when it is already blocked; BOYCOTTED_LIST lists the blocked ones. Status 4 = session
     * expired. */
    private VideoSettings.UserActionResponse userToUser(VideoSettings.UserToUserRequest req) {
        VideoSettings.UserActionResponse.Builder b = VideoSettings.UserActionResponse.newBuilder();
        JSONObject user = store.session(req.getUid(), req.getSessionKey());
        if (user == null) {
            return b.setStatus(VideoSettings.ResultCode.AGE_VIOLATION).build();
        }
        if (req.getAction() == SettingsProto.RelationAction.BOYCOTTED_LIST) {
            for (String id : Store.strings(user.optJSONArray("blocked"))) {
                JSONObject ch = store.channel(id);
                if (ch != null) {
                    b.addChannels(card(ch, 0));
                }
            }
            return b.setStatus(VideoSettings.ResultCode.SUCCESS).build();
        }
        JSONObject ch = store.channelByAny(req.getTargetUid());
        if (ch == null || ch.optString("uid").equals(user.optString("uid"))) {
            return b.setStatus(VideoSettings.ResultCode.FAIL).build();
        }
        String id = ch.optString("id");
        switch (req.getAction()) {
            case FOLLOW:
                Store.addString(user, "following", id);
                Store.put(user, "followed_at_" + id, Store.now());
                break;
            case UNFOLLOW:
                Store.removeString(user, "following", id);
                break;
            default:
                if (!Store.removeString(user, "blocked", id)) {
                    Store.addString(user, "blocked", id);
                    Store.removeString(user, "following", id);
                }
        }
        return b.setStatus(VideoSettings.ResultCode.SUCCESS).build();
    }

    private ContentSettingsResponse adultMode(VideoSettings.AdultModeRequest req) {
        JSONObject user = store.session(req.getUid(), req.getSessionKey());
        if (user == null) {
            return ContentSettingsResponse.newBuilder().setResult(ContentSettingsResponse.Result.FAIL_AUTH).build();
        }
        Store.put(user, "adult", req.getState().name());
        return ContentSettingsResponse.newBuilder().setResult(ContentSettingsResponse.Result.SUCCESS).build();
    }

    /** SHOW_SUBSCRIPTION: the saved contents from..to (inclusive), latest saved first. */
    private VideoSettings.AccountsResponse savedContents(VideoSettings.ShowSubscriptionRequest req) {
        VideoSettings.AccountsResponse.Builder b = VideoSettings.AccountsResponse.newBuilder();
        JSONObject user = store.session(req.getUid(), req.getSessionKey());
        if (user == null) {
            return b.setStatus(VideoSettings.ResultCode.FAIL_AUTH).build();
        }
        List<String> saved = Store.strings(user.optJSONArray("saved"));
        List<String> latestFirst = new ArrayList<>();
        for (int i = saved.size() - 1; i >= 0; i--) {
            latestFirst.add(saved.get(i));
        }
        for (String id : Store.range(latestFirst, req.getFrom(), req.getTo())) {
            JSONObject c = store.content(id);
            if (c != null) {
                b.addItems(store.section(c));
            }
        }
        return b.setStatus(VideoSettings.ResultCode.SUCCESS).build();
    }

    /** SUBDOMAIN_CONFIG CREATE: registers the user's channel, pending approval. */
    private RegisterResponse register(SubdomainConfigRequest req) {
        RegisterResponse.Builder b = RegisterResponse.newBuilder();
        JSONObject user = store.session(req.getUid(), req.getSessionKey());
        if (user == null) {
            return b.setStatus(RegisterResponse.RegisterStatus.FAIL_AUTH).build();
        }
        DomainInfo info = req.getInformation();
        String error = null;
        if (store.find("channels", "uid", user.optString("uid")) != null) {
            error = "This account already has a channel.";
        } else if (info.getName().isEmpty() || !info.getName().matches("[0-9a-z]+")) {
            error = "The subdomain may only hold lower-case letters and digits.";
        } else if (info.getOperator().isEmpty()) {
            error = "The operator is required.";
        } else if (info.getUrl().isEmpty() && info.getCode().isEmpty()) {
            error = "A website or a code is required.";
        } else if (store.find("channels", "username", info.getName()) != null) {
            error = TAKEN;
        }
        if (error != null) {
            return b.setStatus(RegisterResponse.RegisterStatus.FAIL).setMessage(error).build();
        }
        JSONObject ch = Store.json("id", user.optString("uid"), "uid", user.optString("uid"), "username", info.getName(),
                "name", user.optString("name"), "avatar", user.optString("avatar"), "description", "", "level", 0,
                "status", DomainInfo.ApprovalStatus.PENDING.name(), "operator", info.getOperator(), "url", info.getUrl(),
                "code", info.getCode(), "banned_uids", new JSONArray());
        store.array("channels").put(ch);
        return b.setStatus(RegisterResponse.RegisterStatus.SUCCESS).setChannel(store.domain(ch)).build();
    }

    private VideoSettings.ReportReply reportChannel(VideoSettings.ReportRequest req) {
        if (store.session(req.getUid(), req.getSessionKey()) == null) {
            return VideoSettings.ReportReply.newBuilder().setResult(VideoSettings.ReportReply.Result.FAIL_AUTH).build();
        }
        if (store.channelByAny(req.getContentId()) == null || req.getReasonsCount() == 0) {
            return VideoSettings.ReportReply.newBuilder().setResult(VideoSettings.ReportReply.Result.FAIL).build();
        }
        store.array("reports").put(Store.json("uid", req.getUid(), "target", req.getContentId(), "kind", "channel",
                "reasons", new JSONArray(req.getReasonsList()), "timestamp", Store.now()));
        return VideoSettings.ReportReply.newBuilder().setResult(VideoSettings.ReportReply.Result.SUCCESS).build();
    }

    /** SHOW_FOLLOWING: the channels the user follows, up to limit. ChannelRequest carries no
     * session key. */
    private ChannelListResponse following(ChannelRequest req) {
        JSONObject user = store.user(req.getUid());
        if (user == null) {
            return ChannelListResponse.newBuilder().setStatus(ChannelListResponse.Status.FAIL_AUTH).build();
        }
        ChannelListResponse.Builder b = ChannelListResponse.newBuilder().setStatus(ChannelListResponse.Status.SUCCESS);
        for (String id : Store.strings(user.optJSONArray("following"))) {
            JSONObject ch = store.channel(id);
            if (ch != null && (req.getLimit() <= 0 || b.getChannelsCount() < req.getLimit())) {
                b.addChannels(card(ch, user.optLong("followed_at_" + id)));
            }
        }
        return b.build();
    }

    /** ACCOUNT_DELETION: removes the account, its session, comments, history and subscriptions. */
    private AccountResponse deleteAccount(VideoSettings.AccountRequest req) {
        JSONObject user = store.session(req.getUid(), req.getSessionKey());
        if (user == null) {
            return AccountResponse.newBuilder().setStatus(StatusCode.FAIL_AUTH).build();
        }
        if (user.optInt("account_type") == 1) {
            return AccountResponse.newBuilder().setStatus(StatusCode.FAIL).build();
        }
        String uid = user.optString("uid");
        store.remove("users", user);
        for (String name : new String[] {"comments", "history", "notifications", "subscriptions"}) {
            for (JSONObject o : store.filter(name, o -> uid.equals(o.optString("uid")))) {
                store.remove(name, o);
            }
        }
        return AccountResponse.newBuilder().setStatus(StatusCode.SUCCESS).build();
    }

    /** CHANNEL_INFO: a channel by the first given of id, owner uid and username: its card, its
     * donation/contact message and whether the user follows it. */
    private VideoSettings.ChannelInfo channelInfo(VideoSettings.ChannelInfoRequest req) {
        JSONObject user = store.session(req.getUid(), req.getSessionKey());
        if (user == null) {
            return VideoSettings.ChannelInfo.newBuilder().setStatus(VideoSettings.ResultCode.FAIL_AUTH).build();
        }
        SettingsProto.Entry3 e = req.getChannel();
        JSONObject ch = store.channelByAny(!e.getId().isEmpty() ? e.getId() : !e.getUid().isEmpty() ? e.getUid() : e.getUsername());
        if (ch == null) {
            return VideoSettings.ChannelInfo.newBuilder().setStatus(VideoSettings.ResultCode.FAIL).build();
        }
        return VideoSettings.ChannelInfo.newBuilder().setStatus(VideoSettings.ResultCode.SUCCESS).setChannel(store.entry(ch))
                .setMessage(ch.optString("message")).setFollowing(Store.strings(user.optJSONArray("following")).contains(ch.optString("id")))
                .build();
    }

    private static VideoSettings.ChannelFollowRequest card(JSONObject ch, long followedAt) {
        return VideoSettings.ChannelFollowRequest.newBuilder().setChannelId(ch.optString("id")).setUsername(ch.optString("username"))
                .setName(ch.optString("name")).setAvatarUrl(ch.optString("avatar")).setAbout(ch.optString("description"))
                .setFollowedAt(followedAt).build();
    }
}
