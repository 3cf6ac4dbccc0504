package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.google.protobuf.ByteString;

import i.a.task.JobCallback;
import i.a.util.Crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * Static helpers of the app: logging and analytics (written to the log), sizes relative to the
 * screen, formatting, the alert view, and data/security helpers. The protobuf request builders
 * are added with the protobuf schema.
 */
public final class AppHelper {

    private static final String TAG = "AppHelper";

    private AppHelper() {
    }

    // ---- log / analytics ----

    public static void logException(String tag, Exception e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logScreenView(Activity activity, String screen, Bundle extra) {
        Log.i(TAG, "screen_view " + screen + " " + activity.getClass().getSimpleName() + (extra != null ? " " + extra : ""));
    }

    public static void logFirebaseEvent(Context context, String event, Bundle params) {
        Log.i(TAG, "event " + event + (params != null ? " " + params : ""));
    }

    public static void trackNotificationOpen(Context context, Intent intent) {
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

    public static void reportFridaDetection(Context context, String name, String model) {
        Log.w(TAG, "frida detected name=" + name + " model=" + model);
    }

    // ---- sizes ----

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** percent of the screen width in pixels, e.g. 5.0 is one twentieth. */
    public static int percentOfScreenWidth(double percent) {
        return (int) (Resources.getSystem().getDisplayMetrics().widthPixels * percent / 100.0);
    }

    /** Tenths of a percent of the screen width in pixels, e.g. 133 is 13.3%. */
    public static int percentOfScreenWidthInt(int tenthsOfPercent) {
        return percentOfScreenWidth(tenthsOfPercent / 10.0);
    }

    /** Left and right padding of a full-width container: 5% of the screen width. */
    public static void applyCssContainerPadding(View view) {
        int padding = percentOfScreenWidth(5.0);
        view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    // ---- formatting ----

    /** "5 minutes ago" style text for a time in epoch seconds. */
    public static CharSequence formatTimeAgo(long epochSeconds) {
        return DateUtils.getRelativeTimeSpanString(epochSeconds * 1000L, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }

    public static String formatTimestamp(long epochSeconds) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(epochSeconds * 1000L));
    }

    /** 999, 1.2K, 3.4M. */
    public static CharSequence formatCount(int n) {
        if (Math.abs(n) < 1000) {
            return String.valueOf(n);
        }
        if (Math.abs(n) < 1000000) {
            return String.format(Locale.US, "%.1fK", n / 1000.0).replace(".0K", "K");
        }
        return String.format(Locale.US, "%.1fM", n / 1000000.0).replace(".0M", "M");
    }

    /** The comment's "content" text with its web addresses made clickable. */
    public static Spannable linkifyUrls(Context context, JSONObject comment) {
        SpannableString text = new SpannableString(comment.optString("content", ""));
        Linkify.addLinks(text, Linkify.WEB_URLS);
        return text;
    }

    // ---- alert view ----

    public static void hideErrorView(AlertBinding binding) {
        binding.alertRoot.setVisibility(View.GONE);
    }

    /** Shows message; with a retry callback the retry button hides the alert and calls onSuccess. */
    public static void showErrorView(AlertBinding binding, String message, JobCallback retry) {
        binding.alertMessage.setText(message);
        binding.alertRoot.setVisibility(View.VISIBLE);
        if (retry != null) {
            binding.alertButtonRetry.setVisibility(View.VISIBLE);
            binding.alertButtonRetry.setOnClickListener(v -> {
                hideErrorView(binding);
                retry.onSuccess(message);
            });
        } else {
            binding.alertButtonRetry.setVisibility(View.GONE);
        }
    }

    // ---- data / security ----

    public static String randomUuidString() {
        return UUID.randomUUID().toString();
    }

    public static Headers toHeaders(JSONObject headers) {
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
        return Integer.parseInt(mediationId.trim());
    }

    /** A reply payload of raw DES-ede (key A) cipher bytes, decrypted. */
    public static ByteString decryptDesToByteString(ByteString encrypted) {
        return ByteString.copyFrom(Crypto.decryptDesEdeA(encrypted.toByteArray()));
    }

    /** A Base64 DES-ede (key A) text, decrypted to UTF-8 text. */
    public static String decryptDesToString(String encrypted) {
        return new String(Crypto.decryptDesEdeA(Base64.getDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
    }

    /** Copies the picked content to a file in the cache directory; null when it can't be read. */
    public static File uriToFile(Context context, Uri uri) {
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".png");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            logException(TAG, e);
            return null;
        }
    }

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
            "/data/local/bin/su", "/data/local/xbin/su", "/system/sd/xbin/su", "/data/local/su", "/su/bin/su"};

    /** Test-keys build or an su binary / Superuser app on the device. */
    public static boolean isRooted(Context context) {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("emulator")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
