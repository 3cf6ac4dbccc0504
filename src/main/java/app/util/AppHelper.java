/*
 * Gathers static helpers shared across the app: event and error reporting that only writes to the
 * Android log, pixel sizes taken from the system display metrics, text formatting, the shared
 * alert view, session and device checks, and the protobuf request builders. Each request builder
 * wraps a typed inner message in one of three envelope helpers (accounts, contents, statistics).
 * These stamp a fresh random id, the current time in seconds, the device OS and the app's version
 * name. Inner messages read uid and session_key from the encrypted prefs on every call, so a
 * request built after clearSession carries the prefs' defaults for both. Search and subscription
 * requests go through fromFields, which sets fields by name on a DynamicMessage and reparses the
 * bytes into the target class.
 */
package app.util;

import net.jalvovan.MainApplication;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.binding.AlertBinding;

import app.content.data.proto.PlaylistRequest;
import app.proto.ActionType;
import app.proto.CacheConfig;
import app.proto.FeedConfig;
import app.proto.LoginType;
import app.proto.Lookup;
import app.proto.ReplyProto;
import app.proto.ReplyProto.ContentRequest;
import app.proto.SearchMessage;
import app.proto.SettingsProto;
import app.proto.SettingsProto.Kind;
import app.proto.Subscription;
import app.proto.SubscriptionProto;
import app.proto.VideoSettings;
import app.proto.VideoSettings.ContentSettingsWrapper;
import app.proto.ViolationProto;
import app.main.proto.StatisticsProto;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import i.a.request.SubscriptionRequest;
import i.a.task.AsyncTaskRunner;

import i.a.task.JobCallback;
import i.a.util.Crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Headers;

import net.jalvovan.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers of the app: logging and analytics (written to the log), sizes relative to the
 * screen, formatting, the alert view, data/security helpers, and the protobuf request builders:
 * each returns its service's envelope (uuid, action, timestamp in seconds, device, app version)
 * around a typed inner request that carries uid and session_key from the prefs "fhsp".
 */
public final class AppHelper {

    /**
     * Tag for this class's own log lines. Callers of logException and logError pass their own tag
     * instead.
     */
    private static final String TAG = "AppHelper";

    /**
     * Private, so the class is used only through its static members.
     */
    private AppHelper() {
    }

    // ---- log / analytics ----

    public static void logException(String tag, Exception e) {
        // Passing e as the third argument also writes its stack trace. String.valueOf gives the
        // exception's toString as the message line.
        Log.e(tag, String.valueOf(e), e);
    }

    public static void logError(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.e.
        Log.e(tag, String.valueOf(message));
    }

    public static void logScreenView(Activity activity, String screen, Bundle extra) {
        // Screen views go only to the info log. The extra bundle is appended through its toString
        // only when present.
        Log.i(TAG, "screen_view " + screen + " " + activity.getClass().getSimpleName() + (extra != null ? " " + extra : ""));
    }

    public static void logFirebaseEvent(Context context, String event, Bundle params) {
        // Events are written to the info log with their parameters' toString. The notification,
        // share, like and channel helpers below follow the same pattern.
        Log.i(TAG, "event " + event + (params != null ? " " + params : ""));
    }

    public static void trackNotificationOpen(Context context, Intent intent) {
        // The whole extras bundle of the opening intent becomes the event parameters. An intent
        // with no extras gives a null bundle, so only the event name is logged.
        logFirebaseEvent(context, "notification_open", intent.getExtras());
    }

    public static void logNotificationOpen(Context context, JSONObject notification) {
        Log.i(TAG, "event notification_open " + notification);
    }

    public static void logAbEvent(Context context, String uid, String email) {
        Log.i(TAG, "event ab uid=" + uid + " email=" + email);
    }

    public static void sendLike(FragmentActivity activity, String contentId, String title) {
        Log.i(TAG, "event like_content " + contentId + " " + title);
    }

    /**
     * Logged at warning level, unlike the other events, with the reported name and the device
     * model.
     */
    public static void reportFridaDetection(Context context, String name, String model) {
        Log.w(TAG, "frida detected name=" + name + " model=" + model);
    }

    public static void logShare(Context context, Kind kind) {
        Log.i(TAG, "event share " + kind);
    }

    public static void logChannelClick(Context context, Kind kind, String channelId, String channelName,
                                       String parentItemId, String title) {
        Log.i(TAG, "event channel_click " + kind + " " + channelId + " " + channelName + " " + parentItemId + " " + title);
    }

    public static void logLikeContent(Context context, String itemId, String category) {
        Log.i(TAG, "event like_content " + itemId + " " + category);
    }

    // ---- sizes ----

    public static int dpToPx(int dp) {
        // Scales by the system display density and rounds to the nearest pixel, e.g. 16 dp at
        // density 2.75 gives 44 px and at 1.5 gives 24 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** percent of the screen width in pixels, e.g. 5.0 is one twentieth. */
    public static int percentOfScreenWidth(double percent) {
        // The cast truncates toward zero after scaling, e.g. a 1080 px wide screen gives 54 px at
        // 5.0 and 143 px at 13.3 (143.64 cut).
        return (int) (Resources.getSystem().getDisplayMetrics().widthPixels * percent / 100.0);
    }

    /** Tenths of a percent of the screen width in pixels, e.g. 133 is 13.3%. */
    public static int percentOfScreenWidthInt(int tenthsOfPercent) {
        // Dividing by 10.0 keeps the tenths fractional, e.g. 133 becomes 13.3 before scaling;
        // integer division would have dropped it to 13.
        return percentOfScreenWidth(tenthsOfPercent / 10.0);
    }

    /** Left and right padding of a full-width container: 5% of the screen width. */
    public static void applyCssContainerPadding(View view) {
        // On a 1080 px wide screen this is 54 px on each side.
        int padding = percentOfScreenWidth(5.0);
        // Only the horizontal padding changes. Top and bottom keep the view's current values.
        view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    // ---- formatting ----

    /** "5 minutes ago" style text for a time in epoch seconds. */
    public static String formatTimeAgo(long epochSeconds) {
        // Seconds are scaled to milliseconds for DateUtils. With a one-minute minimum resolution,
        // spans shorter than a minute are still expressed in minutes, not seconds.
        return DateUtils.getRelativeTimeSpanString(epochSeconds * 1000L, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String formatTimestamp(long epochSeconds) {
        // A formatter is built per call with a day/month/year pattern and a 24-hour clock, in the
        // device's default locale and time zone.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(epochSeconds * 1000L));
    }

    /** 999, 1.2K, 3.4M. */
    public static CharSequence formatCount(int n) {
        // Below 1000 in absolute value the number prints unchanged, negatives included, e.g. -250
        // stays -250.
        if (Math.abs(n) < 1000) {
            return String.valueOf(n);
        }
        if (Math.abs(n) < 1000000) {
            // Formats with one decimal and US digits, then drops a trailing .0, e.g. 1200 gives
            // 1.2K and 1000 gives 1.0K, then 1K.
            return String.format(Locale.US, "%.1fK", n / 1000.0).replace(".0K", "K");
        }
        // Millions work the same way, e.g. 3400000 gives 3.4M and 2000000 gives 2M.
        return String.format(Locale.US, "%.1fM", n / 1000000.0).replace(".0M", "M");
    }

    /** The comment's "body" text with its web addresses made clickable. */
    public static Spannable linkifyUrls(Context context, JSONObject comment) {
        // optString with a default means a comment object without a body yields an empty text
        // rather than throwing.
        SpannableString text = new SpannableString(comment.optString("body", ""));
        // Only web addresses become links. Email addresses and phone numbers stay plain text.
        Linkify.addLinks(text, Linkify.WEB_URLS);
        return text;
    }

    // ---- alert view ----

    public static void hideErrorView(AlertBinding binding) {
        // GONE rather than INVISIBLE, so the alert also gives up its layout space.
        binding.alertRoot.setVisibility(View.GONE);
    }

    /** Shows message; with a retry callback the retry button hides the alert and calls onSuccess. */
    public static void showErrorView(AlertBinding binding, String message, JobCallback retry) {
        binding.alertMessage.setText(message);
        binding.alertRoot.setVisibility(View.VISIBLE);
        if (retry != null) {
            binding.alertButtonRetry.setVisibility(View.VISIBLE);
            // The listener is replaced on every call, so only the most recent retry callback can
            // run.
            binding.alertButtonRetry.setOnClickListener(v -> {
                hideErrorView(binding);
                // Retry is signalled through onSuccess with the alert's message as its argument.
                // The callback's other methods are not called here.
                retry.onSuccess(message);
            });
        } else {
            // Without a callback the button is hidden, so a listener left over from an earlier
            // call can't be clicked.
            binding.alertButtonRetry.setVisibility(View.GONE);
        }
    }

    // ---- data / security ----

    /** The share text: the title and the item's link under the share base URL of server.properties. */
    public static String buildShareUrl(Kind kind, String title, String id) {
        // The Kind's enum name, lowercased, is the path segment, e.g. MOVIE with id 42 gives the
        // title, a line break, the base URL, then movie/42. No slash is inserted, so the
        // configured base URL must end with one.
        return title + "\n" + ServerConfig.get("jalvovan.share.baseUrl") + kind.name().toLowerCase(Locale.US) + "/" + id;
    }

    public static JSONObject toJson(String json) throws JSONException {
        // Malformed text throws JSONException to the caller rather than returning null.
        return new JSONObject(json);
    }

    /**
     * The typed payload of a Document: the detail message of a movie, comic, novel, video or user
     * post; an episode or chapter is a VideoDetail (what the reader plays); any other kind is a
     * playlist (CacheConfig).
     */
    public static Serializable parseContentPayload(Kind kind, ByteString content) {
        try {
            // The kind alone decides which message type the bytes are parsed as. Any kind not
            // listed falls to the default, so a new Kind value is read as a playlist unless a case
            // is added.
            switch (kind) {
                case MOVIE:
                    return SettingsProto.MovieDetail.parseFrom(content);
                case COMICSTRIP:
                    return SettingsProto.ComicDetail.parseFrom(content);
                case NOVEL:
                    return SettingsProto.NovelDetail.parseFrom(content);
                case VIDEO:
                case MOVIE_EPISODE:
                case COMICSTRIP_CHAPTER:
                case NOVEL_CHAPTER:
                    // Four kinds share VideoDetail, e.g. a NOVEL_CHAPTER payload is parsed exactly
                    // like a VIDEO one.
                    return SettingsProto.VideoDetail.parseFrom(content);
                case USERPOST:
                    return SettingsProto.Record.parseFrom(content);
                default:
                    return CacheConfig.parseFrom(content);
            }
        } catch (InvalidProtocolBufferException e) {
            // Malformed bytes surface as an unchecked IllegalArgumentException wrapping the parse
            // error, so callers need no checked catch.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Clears the signed-in session from the prefs "fhsp" and drops the signed-in user, so replies
     * that fail after this sign-out sign out no more (BaseActivity.handleViolation).
     */
    public static void clearSession(Activity activity) {
        ((MainApplication) activity.getApplication()).userInfo = null;
        // commit writes synchronously, so a request built right after this reads the prefs'
        // defaults for uid and session key. The user_info and register_channel_status entries go
        // at the same time.
        sessionPrefs(activity).edit().remove("session_key").remove("uid").remove("username").remove("user_info")
                .remove("register_channel_status").commit();
    }

    /**
     * Drops the half-made sign-in: the Facebook login and the stored session. The Google client
     * keeps no sign-in of its own here (its account comes back only as the activity result).
     */
    public static void signOutProviders(Activity activity) {
        // Logs out of the Facebook SDK's LoginManager first, then clears the local session and
        // user.
        com.facebook.login.LoginManager.getInstance().logOut();
        clearSession(activity);
    }

    public static String randomUuidString() {
        // A random UUID in its 36-character text form. Every envelope takes a fresh one as its
        // request id.
        return UUID.randomUUID().toString();
    }

    public static Headers toHeaders(JSONObject headers) {
        // Each JSON key becomes one header, with optString turning non-string values into text,
        // e.g. 5 becomes "5". OkHttp's builder throws on a name or value it does not accept as a
        // header.
        Headers.Builder builder = new Headers.Builder();
        Iterator<String> keys = headers.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            builder.add(key, headers.optString(key));
        }
        return builder.build();
    }

    /** The mediation type number of an ad slot's "mediation_id"; a malformed id throws. */
    public static int parseMediationType(String mediationId) {
        // trim tolerates surrounding spaces, e.g. " 3 " gives 3. Empty or non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(mediationId.trim());
    }

    /** A reply payload of raw DES-ede (key A) cipher bytes, decrypted. */
    public static ByteString decryptDesToByteString(ByteString encrypted) {
        // The bytes are copied out, decrypted as a whole, and the plain bytes are wrapped in a new
        // ByteString.
        return ByteString.copyFrom(Crypto.decryptDesEdeA(encrypted.toByteArray()));
    }

    /** A Base64 DES-ede (key A) text, decrypted to UTF-8 text. */
    public static String decryptDesToString(String encrypted) {
        // Trimming first drops surrounding whitespace such as a trailing newline, which the basic
        // Base64 decoder rejects. The decrypted bytes are read as UTF-8.
        return new String(Crypto.decryptDesEdeA(Base64.getDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
    }

    /** Copies the picked content to a file in the cache directory; null when it can't be read. */
    public static File uriToFile(Context context, Uri uri) {
        // Each name is stamped with the current millisecond. The .png suffix is used whatever the
        // picked content is.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes both streams on every path, including when copying fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            logException(TAG, e);
            // Any exception, such as an unreadable uri, is logged and turned into null, so callers
            // must check the result.
            return null;
        }
    }

    /**
     * Fixed locations of su binaries and the Superuser app. isRooted checks only whether each one
     * exists.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
            "/data/local/bin/su", "/data/local/xbin/su", "/system/sd/xbin/su", "/data/local/su", "/su/bin/su"};

    /** Test-keys build or an su binary / Superuser app on the device. */
    public static boolean isRooted(Context context) {
        // Build.TAGS may be null, hence the check. A test-keys build counts as rooted without
        // looking at the file system.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        // Returns at the first listed path that exists.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmulator() {
        // Any one matching build property is enough. Only the last clause needs two properties
        // together: brand and device must both start with generic.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("emulator")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    // ---- protobuf requests ----

    /**
     * The encrypted session prefs "fhsp" of MainApplication.getEncryptedPrefs, which the request
     * builders read the session from.
     */
    private static SharedPreferences sessionPrefs(Context context) {
        // Goes through the application context, so any Context works. The prefs are fetched again
        // on each call here.
        return ((MainApplication) context.getApplicationContext()).getEncryptedPrefs("fhsp");
    }

    private static String uid(Context context) {
        // A missing uid gives the default rather than null, which keeps the protobuf setters,
        // which reject null, working when no one is signed in.
        return sessionPrefs(context).getString("uid", "");
    }

    private static String sessionKey(Context context) {
        return sessionPrefs(context).getString("session_key", "");
    }

    private static SettingsProto.DeviceOS.Builder device() {
        // The platform is always ANDROID and the label is the OS release string.
        return SettingsProto.DeviceOS.newBuilder().setPlatform(SettingsProto.DeviceOS.Platform.ANDROID)
                .setLabel(Build.VERSION.RELEASE);
    }

    private static String appVersion(Context context) {
        try {
            // versionName can be null. Both that case and a failed lookup give the empty default,
            // so setAppVersion never receives null.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            logException(TAG, e);
            return "";
        }
    }

    private static long now() {
        // Whole seconds since the epoch, truncated. Every envelope's timestamp comes from here.
        return System.currentTimeMillis() / 1000L;
    }

    /** Envelope of service "accounts". */
    private static ContentSettingsWrapper accounts(Context context, ContentSettingsWrapper.Type type, MessageLite inner) {
        // The inner message is serialised into the payload bytes, and the enabled flag is always
        // false.
        return ContentSettingsWrapper.newBuilder().setRequestId(randomUuidString()).setType(type)
                .setPayload(inner.toByteString()).setEnabled(false).setTimestamp(now()).setDevice(device())
                .setAppVersion(appVersion(context)).build();
    }

    /** Envelope of service "contents". */
    private static ContentRequest contents(Context context, ContentRequest.Action action, MessageLite inner) {
        // The action goes in as its enum number. The undefined-action flag is always false.
        return ContentRequest.newBuilder().setUuid(randomUuidString()).setAction(action.getNumber())
                .setPayload(inner.toByteString()).setUndefinedActionType(false).setTimestamp(now()).setDevice(device())
                .setAppVersion(appVersion(context)).build();
    }

    /** Envelope of service "statistics". */
    private static StatisticsProto.ItemInfo statistics(Context context, StatisticsProto.ItemInfo.Action action,
                                                       String uuid, String data) {
        // The caller's uuid and already-encrypted data go into the inner message unchanged, while
        // the envelope gets its own fresh uuid, distinct from the inner one.
        StatisticsProto.StatisticsRequest inner = StatisticsProto.StatisticsRequest.newBuilder().setUid(uid(context))
                .setSessionKey(sessionKey(context)).setUuid(uuid).setData(data).build();
        return StatisticsProto.ItemInfo.newBuilder().setUuid(randomUuidString()).setAction(action.getNumber())
                .setPayload(inner.toByteString()).setUndefinedActionType(false).setTimestamp(now()).setDevice(device())
                .setAppVersion(appVersion(context)).build();
    }

    /** A message of a hand-written proto class (no typed setters): fields by name, enums by number. */
    private static <T> T fromFields(Parser<T> parser, Descriptor type, Object... nameValue) {
        // A DynamicMessage stands in for the missing typed builder. It is filled through the
        // descriptor and then reparsed.
        DynamicMessage.Builder builder = DynamicMessage.newBuilder(type);
        // Arguments must come as name/value pairs, e.g. "num", 20. The loop steps by two and reads
        // the value right after each name.
        for (int i = 0; i < nameValue.length; i += 2) {
            // Each name must match a proto field name exactly, e.g. begin_index, not a Java-style
            // name.
            FieldDescriptor field = type.findFieldByName((String) nameValue[i]);
            Object value = nameValue[i + 1];
            if (value == null) {
                // Null values are skipped, leaving the field at its default, e.g. a null
                // purchaseToken is simply not set.
                continue;
            }
            if (field.getType() == FieldDescriptor.Type.ENUM) {
                // Enum fields are passed as Integer numbers and mapped to the descriptor's enum
                // value before setting.
                value = field.getEnumType().findValueByNumber((Integer) value);
            }
            builder.setField(field, value);
        }
        try {
            // Round-trips through the wire bytes, so the target class parses its own instance from
            // the dynamic message.
            return parser.parseFrom(builder.build().toByteString());
        } catch (InvalidProtocolBufferException e) {
            // A failure here means freshly built bytes didn't parse back, so it is thrown
            // unchecked as a programming error.
            throw new IllegalStateException(e);
        }
    }

    // accounts

    public static ContentSettingsWrapper buildConfigRequest(Context context, String key) {
        // CONFIG and APP_CONFIG share configRequest; only the envelope type differs.
        return accounts(context, ContentSettingsWrapper.Type.CONFIG, configRequest(context, key));
    }

    public static ContentSettingsWrapper buildAppConfigRequest(Context context, String key) {
        return accounts(context, ContentSettingsWrapper.Type.APP_CONFIG, configRequest(context, key));
    }

    private static VideoSettings.ConfigRequest configRequest(Context context, String key) {
        VideoSettings.ConfigRequest.Builder b = VideoSettings.ConfigRequest.newBuilder().setUid(uid(context))
                .setSessionKey(sessionKey(context));
        if (key != null) {
            // A null key is left unset rather than passed to the setter.
            b.setKey(key);
        }
        return b.build();
    }

    public static ContentSettingsWrapper buildLoginRequest(Context context, String username, String password,
                                                           String userAgent, LoginType loginType) {
        // Login carries the credentials, user agent and login type instead of a stored session, so
        // it reads nothing from the prefs.
        return accounts(context, ContentSettingsWrapper.Type.LOGIN, VideoSettings.LoginRequest.newBuilder()
                .setUsername(username).setPassword(password).setUserAgent(userAgent).setLoginType(loginType).build());
    }

    public static ContentSettingsWrapper buildViolationRequest(Context context, String uid, String sessionKey,
                                                               ViolationProto.ViolationType type, int flags,
                                                               JSONObject params) {
        // Unlike the other builders, this one takes uid and session key from its arguments, not
        // the prefs. String.valueOf sends the params as JSON text, or the text null when params is
        // null.
        return accounts(context, ContentSettingsWrapper.Type.VIOLATION, VideoSettings.ViolationRequest.newBuilder()
                .setUid(uid).setSessionKey(sessionKey).setType(type).setFlags(flags)
                .setParams(String.valueOf(params)).build());
    }

    public static ContentSettingsWrapper buildAccountLanguageRequest(Context context, String accountId, String language) {
        // Pairs the stored session with an account id and language. Both strings must be non-null
        // for the setters.
        return accounts(context, ContentSettingsWrapper.Type.USER_SESSION, VideoSettings.UserSessionRequest.newBuilder()
                .setUid(uid(context)).setSessionKey(sessionKey(context)).setAccountId(accountId)
                .setLanguage(language).build());
    }

    public static ContentSettingsWrapper buildFollowRequest(Context context, ActionType action, String userId) {
        // The follow action and the target user id travel with the stored session.
        return accounts(context, ContentSettingsWrapper.Type.FOLLOW, VideoSettings.FollowRequest.newBuilder()
                .setUid(uid(context)).setSessionKey(sessionKey(context)).setAction(action).setUserId(userId).build());
    }

    public static ContentSettingsWrapper buildUserToUserRequest(Context context, SettingsProto.RelationAction action,
                                                                String targetUid) {
        return accounts(context, ContentSettingsWrapper.Type.USER_TO_USER, VideoSettings.UserToUserRequest.newBuilder()
                .setUid(uid(context)).setSessionKey(sessionKey(context)).setAction(action).setTargetUid(targetUid)
                .build());
    }

    public static ContentSettingsWrapper buildChannelInfoRequest(Context context, SettingsProto.Entry3 channel) {
        return accounts(context, ContentSettingsWrapper.Type.CHANNEL_INFO, VideoSettings.ChannelInfoRequest.newBuilder()
                .setUid(uid(context)).setSessionKey(sessionKey(context)).setChannel(channel).build());
    }

    public static ContentSettingsWrapper buildAdultModeRequest(Context context, SettingsProto.ToggleState state) {
        // The toggle state is sent as given with the stored session.
        return accounts(context, ContentSettingsWrapper.Type.ADULT_MODE, VideoSettings.AdultModeRequest.newBuilder()
                .setUid(uid(context)).setSessionKey(sessionKey(context)).setState(state).build());
    }

    public static ContentSettingsWrapper buildShowSubscriptionRequest(Context context, int from, int to, Object unused) {
        // from and to bound the requested range and are passed through unchanged.
        return accounts(context, ContentSettingsWrapper.Type.SHOW_SUBSCRIPTION,
                VideoSettings.ShowSubscriptionRequest.newBuilder().setUid(uid(context))
                        .setSessionKey(sessionKey(context)).setFrom(from).setTo(to).build());
    }

    // contents

    public static ContentRequest buildCommentRequest(Context context, ReplyProto.Comment.CommentActionType action,
                                                     ReplyProto.Comment.CommentSortType sort, String text,
                                                     String imageUrl, String stickerId, Object unused7, long timestamp,
                                                     int offset, int limit, String commentId, Object unused12,
                                                     Object unused13, String notificationId,
                                                     ReplyProto.Comment.CommentNote note, Object unused16) {
        // Action, timestamp, offset and limit are always set. The optional fields below are set
        // only when non-null, because protobuf setters reject null.
        ReplyProto.CommentRequest.Builder b = ReplyProto.CommentRequest.newBuilder().setUid(uid(context))
                .setSessionKey(sessionKey(context)).setAction(action).setTimestamp(timestamp).setOffset(offset)
                .setLimit(limit);
        if (sort != null) {
            b.setSort(sort);
        }
        if (text != null) {
            b.setText(text);
        }
        if (imageUrl != null) {
            b.setImageUrl(imageUrl);
        }
        if (stickerId != null) {
            b.setStickerId(stickerId);
        }
        if (commentId != null) {
            b.setCommentId(commentId);
        }
        if (notificationId != null) {
            b.setNotificationId(notificationId);
        }
        if (note != null) {
            b.setNote(note);
        }
        // The comment request travels as the COMMENT action of the contents envelope.
        return contents(context, ContentRequest.Action.COMMENT, b.build());
    }

    public static ContentRequest buildChannelManagementRequest(Context context, ReplyProto.AuthDetails.ActionType action,
                                                               long time, int count, List<String> targetUids,
                                                               List<ReplyProto.AuthDetails.ActionScope> scopes,
                                                               List<String> targetIds) {
        // Action, time and count are always set.
        ReplyProto.ChannelManagementRequest.Builder b = ReplyProto.ChannelManagementRequest.newBuilder()
                .setUid(uid(context)).setSessionKey(sessionKey(context)).setAction(action).setTime(time).setCount(count);
        // Each list is optional: a null list is skipped, and an empty one adds nothing.
        if (targetUids != null) {
            b.addAllTargetUids(targetUids);
        }
        if (scopes != null) {
            b.addAllScopes(scopes);
        }
        if (targetIds != null) {
            b.addAllTargetIds(targetIds);
        }
        return contents(context, ContentRequest.Action.CHANNEL_MANAGEMENT, b.build());
    }

    public static ContentRequest buildCreateRequest(Context context, List<ReplyProto.Document> documents, boolean flag) {
        // documents must not be null, because addAllDocuments throws on a null list.
        return contents(context, ContentRequest.Action.CREATE, ReplyProto.CreateRequest.newBuilder().setUid(uid(context))
                .setSessionKey(sessionKey(context)).addAllDocuments(documents).setFlag(flag).build());
    }

    public static ContentRequest buildMovieEpisodeRequest(Context context, ReplyProto.Track.TrackType type, String id) {
        return contents(context, ContentRequest.Action.MOVIE_EPISODE, ReplyProto.MovieEpisodeRequest.newBuilder()
                .setUid(uid(context)).setSessionKey(sessionKey(context)).setType(type).setId(id).build());
    }

    public static ContentRequest buildRecentlyUpdateRequest(Context context, Kind kind, int limit, long timestamp,
                                                            int offset, boolean flag) {
        // All paging values are passed through unchanged along with the kind.
        return contents(context, ContentRequest.Action.RECENTLY_UPDATE, ReplyProto.RecentlyUpdateRequest.newBuilder()
                .setUid(uid(context)).setSessionKey(sessionKey(context)).setKind(kind).setLimit(limit)
                .setTimestamp(timestamp).setOffset(offset).setFlag(flag).build());
    }

    public static ContentRequest buildGenreRequest(Context context, FeedConfig.GenreMode mode, String genre,
                                                   Object unused, int from, int to) {
        // mode is sent by its number. genre is set directly, so it must be non-null.
        return contents(context, ContentRequest.Action.GENRE, ReplyProto.GenreRequest.newBuilder().setUid(uid(context))
                .setSessionKey(sessionKey(context)).setMode(mode.getNumber()).setGenre(genre).setFrom(from).setTo(to)
                .build());
    }

    public static ContentRequest buildViewHistoryRequest(Context context, ReplyProto.ViewHistory.Action action,
                                                         int offset, int limit, Object unused, List<String> ids) {
        ReplyProto.ViewHistoryRequest.Builder b = ReplyProto.ViewHistoryRequest.newBuilder().setUid(uid(context))
                .setSessionKey(sessionKey(context)).setAction(action).setOffset(offset).setLimit(limit);
        if (ids != null) {
            // The ids are added only when given, e.g. for an action that targets specific history
            // entries.
            b.addAllIds(ids);
        }
        return contents(context, ContentRequest.Action.VIEW_HISTORY, b.build());
    }

    public static ContentRequest buildContentChannelTrendingRequest(Context context, ReplyProto.FeedItem.FeedTab tab,
                                                                    long toTimestamp, long fromTimestamp, int limit,
                                                                    String channelId) {
        // Both timestamps are passed through unchanged. channelId is set directly, so it must be
        // non-null.
        return contents(context, ContentRequest.Action.CONTENT_CHANNEL_TRENDING,
                ReplyProto.ContentChannelTrendingRequest.newBuilder().setUid(uid(context))
                        .setSessionKey(sessionKey(context)).setTab(tab).setToTimestamp(toTimestamp)
                        .setFromTimestamp(fromTimestamp).setLimit(limit).setChannelId(channelId).build());
    }

    public static ContentRequest buildPlaylistRequest(Context context, PlaylistRequest.PlaylistAction action,
                                                      Object unused3, Object unused4, String creatorId, int from,
                                                      int to, boolean flag, int itemLimit) {
        // The action goes in by its number, and creatorId must be non-null.
        return contents(context, ContentRequest.Action.PLAYLIST, ReplyProto.PlaylistListRequest.newBuilder()
                .setUid(uid(context)).setSessionKey(sessionKey(context)).setAction(action.getNumber())
                .setCreatorId(creatorId).setFrom(from).setTo(to).setFlag(flag).setItemLimit(itemLimit).build());
    }

    public static ContentRequest buildPromotionRequest(Context context, Lookup.Op op, Object unused3, Object unused4) {
        // Only the operation number and the session are sent.
        return contents(context, ContentRequest.Action.PROMOTION, ReplyProto.PromotionRequest.newBuilder()
                .setUid(uid(context)).setSessionKey(sessionKey(context)).setOp(op.getNumber()).build());
    }

    public static ContentRequest buildClipHubBillboardRequest(Context context, ReplyProto.CommentRank.Interval interval,
                                                              int limit) {
        // The billboard and discover builders share one RankingRequest and differ only in the
        // envelope action.
        return contents(context, ContentRequest.Action.CLIP_HUB_BILLBOARD, rankingRequest(context, interval, limit));
    }

    public static ContentRequest buildDiscoverRequest(Context context, ReplyProto.CommentRank.Interval interval, int limit) {
        return contents(context, ContentRequest.Action.DISCOVER, rankingRequest(context, interval, limit));
    }

    private static ReplyProto.RankingRequest rankingRequest(Context context, ReplyProto.CommentRank.Interval interval,
                                                            int limit) {
        return ReplyProto.RankingRequest.newBuilder().setUid(uid(context)).setSessionKey(sessionKey(context))
                .setInterval(interval).setLimit(limit).build();
    }

    public static ContentRequest buildNewsfeedRequest(Context context, Subscription.SubscriptionType type, int from, int to) {
        // The subscription type goes in by its number, with from and to as the range.
        return contents(context, ContentRequest.Action.NEWSFEED, ReplyProto.NewsfeedRequest.newBuilder()
                .setUid(uid(context)).setSessionKey(sessionKey(context)).setType(type.getNumber()).setFrom(from).setTo(to)
                .build());
    }

    public static ContentRequest buildUserPostGetRequest(Context context, String channelId, int start, int end) {
        // start and end bound the channel's posts and are passed through unchanged.
        return contents(context, ContentRequest.Action.USER_POST_GET, ReplyProto.UserPostGetRequest.newBuilder()
                .setUid(uid(context)).setSessionKey(sessionKey(context)).setChannelId(channelId).setStart(start)
                .setEnd(end).build());
    }

    public static ContentRequest buildItemDetailRequest(Context context, String id, boolean flag, int index,
                                                        boolean flag2, Object unused, String extra) {
        // extra and id are set directly, so neither may be null.
        return contents(context, ContentRequest.Action.ITEM_DETAIL, ReplyProto.ItemDetailRequest.newBuilder()
                .setUid(uid(context)).setSessionKey(sessionKey(context)).setId(id).setFlag(flag).setIndex(index)
                .setFlag2(flag2).setExtra(extra).build());
    }

    public static ContentRequest buildStickerRequest(Context context, ReplyProto.StickerRequest.ListingType type,
                                                     int page, int count, String packId) {
        ReplyProto.StickerListRequest.Builder b = ReplyProto.StickerListRequest.newBuilder().setUid(uid(context))
                .setSessionKey(sessionKey(context)).setType(type).setPage(page).setCount(count);
        if (packId != null) {
            // The sticker pack is optional and left unset when null.
            b.setPackId(packId);
        }
        return contents(context, ContentRequest.Action.STICKER, b.build());
    }

    public static ContentRequest buildPcuRequest(Context context, String userData, String mg) {
        // userData and mg are sent as given next to the session.
        return contents(context, ContentRequest.Action.PCU, ReplyProto.PcuRequest.newBuilder().setUid(uid(context))
                .setSessionKey(sessionKey(context)).setUserData(userData).setMg(mg).build());
    }

    // statistics

    public static StatisticsProto.ItemInfo buildCycleRequest(Context context, String uuid, String encrypted) {
        // CYCLE and TCK share the statistics envelope. The encrypted text goes into the inner data
        // field unchanged.
        return statistics(context, StatisticsProto.ItemInfo.Action.CYCLE, uuid, encrypted);
    }

    public static StatisticsProto.ItemInfo buildTckRequest(Context context, String uuid, String encrypted) {
        return statistics(context, StatisticsProto.ItemInfo.Action.TCK, uuid, encrypted);
    }

    // search and subscription (hand-written proto classes)

    public static SearchMessage.Search buildSearchRequest(Context context, String keywords,
                                                          SearchMessage.SearchRequest.SearchType type, int begin, int num) {
        // The inner search is built first and nested as bytes in the envelope's message field. The
        // search type travels as its number.
        SearchMessage.SearchRequest inner = fromFields(SearchMessage.SearchRequest.PARSER,
                SearchMessage.searchRequestDescriptor, "keywords", keywords, "type", type.getNumber(),
                "begin_index", begin, "num", num);
        // The os field takes a built DeviceOS message. The time and app version come from the same
        // helpers as in the other envelopes.
        return fromFields(SearchMessage.Search.PARSER, SearchMessage.searchDescriptor, "uuid", randomUuidString(),
                "action", SearchMessage.Search.ActionType.SEARCH.getNumber(), "message", inner.toByteString(), "undefined_action_type", false,
                "timestamp", now(), "os", device().build(), "app_version", appVersion(context));
    }

    /** Envelope of the subscription service: a Google Play subscription request for the session. */
    public static SubscriptionProto.Subscription buildSubscriptionRequest(
            Context context, SubscriptionProto.GoogleSubscriptionRequest.Action action, String packageName,
            String subscriptionId, String purchaseToken) {
        // The parser comes from a default DynamicMessage of the same descriptor, so the inner
        // result stays dynamic. Null token or subscription ids are left unset by fromFields.
        DynamicMessage inner = fromFields(DynamicMessage.getDefaultInstance(SubscriptionProto.googleSubscriptionRequestDescriptor)
                        .getParserForType(), SubscriptionProto.googleSubscriptionRequestDescriptor,
                "action", action.getNumber(), "uid", uid(context), "session_key", sessionKey(context),
                "purchase_token", purchaseToken, "subscription_id", subscriptionId, "app_package_name", packageName);
        // This envelope carries no device or app version, unlike the accounts, contents and
        // statistics ones.
        return fromFields(SubscriptionProto.Subscription.PARSER, SubscriptionProto.subscriptionDescriptor,
                "uuid", randomUuidString(), "action_type",
                SubscriptionProto.Subscription.ActionType.GOOGLE_SUBSCRIPTION.getNumber(),
                "message", inner.toByteString(), "undefined_action_type", false, "timestamp", now());
    }

    /**
     * Registers a Play purchase with the server: onStart, then the GoogleSubscriptionReply to
     * onSuccess or the error text to onError, then onComplete.
     */
    public static void purchaseSubscription(Activity activity, String packageName, String productId,
                                            String purchaseToken, JobCallback callback) {
        // onStart runs synchronously on the caller's thread before the task is created.
        callback.onStart();
        // The request runs through AsyncTaskRunner and reports to the same callback passed in.
        new AsyncTaskRunner<>(new SubscriptionRequest(activity, callback,
                SubscriptionProto.GoogleSubscriptionRequest.Action.PURCHASE_SUCCESS, packageName, productId,
                purchaseToken)).execute();
    }
}
