/*
 * Process-wide application object that sets up Firebase, mobile ads, the app-open ad manager and
 * the native security library at startup. It also holds the shared state (user info, item type,
 * config, main activity) that the other methods read. A background round started by runFridaCheck
 * calls the native hc routine with user and device data and reports its JSON result through the
 * two statistics senders. The same round runs the per-item ADB, trc and display checks, then
 * reschedules itself through the handler. Checks report findings by calling
 * mainActivity.handleViolation with numeric codes. The statistics senders build a JSON record,
 * encrypt it, wrap it in a protobuf request and send it through a ZeroMQ client on a background
 * runner.
 */
package net.jalvovan;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.multidex.MultiDexApplication;
import androidx.security.crypto.EncryptedSharedPreferences;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import app.main.AdMobInitListener;
import app.main.DelegatingRunnable;
import app.ads.AdsManager;
import app.ads.appopen.AppOpenAdCallback;
import app.ads.appopen.AppOpenAdListener;
import app.ads.appopen.AppOpenAdManager;
import app.database.ItemDatabaseHelper;
import app.proto.SettingsProto;
import app.main.proto.StatisticsProto;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import i.a.util.Crypto;
import app.zmq.ZmqClient;
import app.util.AppHelper;

import net.jalvovan.lifecycle.BillingClientLifecycle;
import net.jalvovan.security.ADBChecker;

import org.json.JSONObject;
import org.zeromq.ZMsg;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainApplication extends MultiDexApplication implements LifecycleEventObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static MainApplication instance;

    /**
     * Implemented in the native library loaded below. It is called once, as the last step of
     * onCreate.
     */
    public final native void startSecurityChecker();
    /**
     * Native routine that takes user, session and device details and returns a JSON string.
     * Callers read its frd field and forward the whole parsed object as statistics.
     */
    public final native String hc(String uid, String name, String email, String sessionKey, String code, String type, String pid,
                                  String userAgent, String deviceId, String flags, Context context);

    static {
        // Loaded in the static initializer so the native methods above can be resolved before any
        // instance exists.
        System.loadLibrary("fuhusec");
    }

    /**
     * Fixed pool of ten worker threads, reachable through the application object.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Created in onCreate on the main thread, so delayed posts such as the recheck in
     * runFridaCheck run on the main looper.
     */
    public Handler handler;
    /**
     * Cache for getEncryptedPrefs. It stays null until that method succeeds once.
     */
    public SharedPreferences prefs;

    public int retryCount;
    public int newNotificationCount;
    public JSONObject remoteConfig;
    public JSONObject securityConfig;

    /**
     * Updated only in onActivityStarted within this class.
     */
    public Activity currentActivity;
    public JSONObject extras;
    /**
     * Supplies the isolated pid, user agent and window flags for hc calls and receives every
     * violation report. onStateChanged shows no app-open ad while it is null.
     */
    public MainActivity mainActivity;
    /**
     * Chooses which security_config items block applies to the checks. When it is null, the ADB,
     * trc and display checks do nothing.
     */
    public SettingsProto.Kind itemType;
    /**
     * Source of uid, name, email, code and type for hc calls and statistics records.
     */
    public SettingsProto.Config userInfo;

    /**
     * Its cycle and tck flags gate the two statistics senders, and its security_config.items
     * blocks hold the per-item rules.
     */
    public JSONObject config;

    public AdsManager tracker;
    public AppOpenAdManager appOpenAdManager;

    public List<JSONObject> jsonList;

    public MainApplication() {
        retryCount = 0;
        prefs = null;
        itemType = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            // Assigned before the steps that can fail, so an exception that the outer catch only
            // logs still leaves instance set.
            instance = this;
            this.registerActivityLifecycleCallbacks(this);
            // Process-level lifecycle events go to onStateChanged, which decides on app-open ads
            // when the app returns to the foreground.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            FirebaseApp.initializeApp(this);
            // Firebase must be initialised first. A messaging failure is logged without stopping
            // the rest of startup.
            try {
                initFirebaseMessaging();
            } catch (Exception ex) {
                AppHelper.logException("FirebaseMessaging", ex);
            }

            // The manager must exist before onStateChanged can show an ad.
            appOpenAdManager = new AppOpenAdManager();
            MobileAds.initialize(this, new AdMobInitListener(this));
            final MainApplication app = (MainApplication) getApplicationContext().getApplicationContext();
            final Context context = getApplicationContext();
            ItemDatabaseHelper itemHelper = new ItemDatabaseHelper(context);
            // No-argument Handler bound to the main thread's looper, used by runFridaCheck to post
            // its next round.
            handler = new Handler();
            tracker = new AdsManager();

            // Runs last, so if any earlier step throws, the outer catch skips starting the native
            // checker.
            startSecurityChecker();
        }
        catch (Exception ex) {
            AppHelper.logException("MainApplication", ex);
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only the whole process entering the foreground counts, and only once a main activity is
        // known.
        if (event == Lifecycle.Event.ON_START && mainActivity != null) {
            try {
                SharedPreferences prefs = getEncryptedPrefs("fhsp");
                // The config is stored as a JSON string. The empty default means no config, and
                // nothing is shown.
                String appOpenAdsConfig = prefs.getString("app_open_ads_config", "");
                if (!appOpenAdsConfig.equals("")) {
                    JSONObject adsConfigObj = new JSONObject(appOpenAdsConfig);

                    // from_background must be true and delay_time present. A missing
                    // from_background key throws and is only logged.
                    if (adsConfigObj.getBoolean("from_background") && adsConfigObj.has("delay_time")) {
                        boolean overDelay = true;
                        // Without a stored timestamp, overDelay stays true, so the first
                        // foreground entry qualifies.
                        if (prefs.contains("last_show_app_open_ad_timestamp")) {
                            long lastShown = prefs.getLong("last_show_app_open_ad_timestamp", System.currentTimeMillis());
                            long currentTime = System.currentTimeMillis();
                            // Elapsed whole minutes, truncated. For example, 150000 ms gives 150 s
                            // and then 2 minutes; with delay_time 2 the test 2 <= 2 holds and the
                            // ad is withheld.
                            int diffMin = (int) (((currentTime - lastShown) / 1000) / 60);
                            if (diffMin <= adsConfigObj.getInt("delay_time")) {
                                overDelay = false;
                            }
                        }

                        if (overDelay) {
                            // The timestamp is written before showing, so it advances even when
                            // showAppOpenAd only starts a load because no ad is ready.
                            prefs.edit().putLong("last_show_app_open_ad_timestamp", System.currentTimeMillis()).commit();
                            showAppOpenAd(mainActivity);
                        }
                    }
                }
            } catch (Exception ex) {
                AppHelper.logException("AppOpenAds", ex);
            }
        }
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * The only lifecycle callback here that keeps state.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public String getAppVersionName() {
        String returnName = "";

        try {
            // Returns the empty string set above if the package lookup throws.
            returnName = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        }
        catch (Exception ex) {
            AppHelper.logException("GetConfig", ex);
        }

        return  returnName;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Uses the cached encrypted preferences, so it shares whichever file the first
     * getEncryptedPrefs call opened.
     */
    public void initFirebaseMessaging() {
        final SharedPreferences prefs = getEncryptedPrefs("fhsp");

        // Defaults show_content_alert to true only when the key is absent, so a stored false is
        // kept.
        if (!prefs.contains("show_content_alert"))
            prefs.edit().putBoolean("show_content_alert", true).commit();

        // The global_notification flag is saved only after a successful subscribe, so a failed
        // attempt is tried again on the next call.
        if (!prefs.getBoolean("global_notification", false)) {
            FirebaseMessaging.getInstance().subscribeToTopic("global_notification")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (!task.isSuccessful())
                                return;
                            else {
                                prefs.edit().putBoolean("global_notification", true).commit();
                            }
                        }
                    });
        }

        String token = prefs.getString("token", "");
        String sessionKey = prefs.getString("session_key", "");
        // A token is fetched only while none is stored. Once one is saved, this method does not
        // request it again.
        if (token.equals("")) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(com.google.android.gms.tasks.Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w("Firebase", "Fetching FCM registration token failed", task.getException());
                                return;
                            }
                            String token = task.getResult();
                            prefs.edit().putString("token", token).commit();
                        }
                    });
        }
    }

    /**
     * One round of the periodic check. load() runs the hc call and all item checks off the main
     * thread. deliver() then posts a DelegatingRunnable built from this job 30 seconds later,
     * which is how the next round is scheduled.
     */
    public void runFridaCheck() {
        AsyncTaskRunner<Object> asyncTaskRunner = new AsyncTaskRunner<>(new BackgroundJob() {
            @Override
            public Object load() {
                try {
                    final SharedPreferences prefs = getEncryptedPrefs("fhsp");

                    // pid stays -1 when there is no main activity. A non-negative isolated pid is
                    // reported with code 16 before hc runs.
                    int pid = -1;
                    String userAgent = "";
                    if (mainActivity != null) {
                        pid = mainActivity.getIsolatedPid();
                        if (pid >= 0)
                            mainActivity.handleViolation(16, null);
                        userAgent = mainActivity.userAgent;
                    }

                    String keyResult = hc(userInfo.getUid(), userInfo.getName(), userInfo.getEmail(), prefs.getString("session_key", ""), userInfo.getCode(),
                            userInfo.getType(), String.valueOf(pid), userAgent, getAndroidId(),
                            String.valueOf(mainActivity.getWindowFlags()), getBaseContext());

                    // Stays empty if hc's output cannot be parsed, which sends it down the else
                    // branch further on.
                    String fridaResult = "";

                    try {
                        JSONObject hcObj = new JSONObject(keyResult);
                        // The full hc result is also sent as a cycle statistic named fsec, which
                        // only goes out when config.cycle is true.
                        sendCycleStatistics("fsec", hcObj);
                        // frd is split on underscores; a first part of "1" selects the fixed
                        // marker result. Otherwise the value is split on underscore or pipe and
                        // the second part is kept. For example, "0_7|x" gives "0","7","x" and so
                        // "frd_7".
                        String returnRFD = hcObj.getString("frd");
                        String[] arrSplit = returnRFD.split("_");
                        if (arrSplit[0].equals("1"))
                            fridaResult = "siuuuuuuuu";
                        else {
                            String[] splitRFD = returnRFD.split("[_|]");
                            fridaResult = "frd_" + splitRFD[1];
                        }
                    } catch (Exception ex) {
                        AppHelper.logException("HC", ex);
                    }

                    try {
                        // The result is reported as a tck statistic whatever its value, gated only
                        // by config.tck.
                        JSONObject tckObj = new JSONObject();
                        tckObj.put("result", fridaResult);
                        sendTckStatistics("frida", tckObj);
                    } catch (Exception ex) {
                        AppHelper.logException("Tck", ex);
                    }

                    // The marker result logs an event and reports code 8, but only when a main
                    // activity exists. Any other result, including the empty one, is passed to the
                    // main activity's code check.
                    if (fridaResult.contains("siuuuuuuuu")) {
                        if (mainActivity != null) {
                            try {
                                AppHelper.logAbEvent(getApplicationContext(), userInfo.getUid(), userInfo.getEmail());
                            }
                            catch (Exception ex) {
                                AppHelper.logException("FDM", ex);
                            }
                            mainActivity.handleViolation(8, null);
                        }
                    }
                    else {
                        mainActivity.checkFridaCode(fridaResult);
                    }
                }
                catch (Exception ex) {
                    AppHelper.logException("Fr", ex);
                }

                // These item checks run even when the steps above threw, because that failure is
                // caught separately and each check catches its own.
                checkAdbForItem();
                checkTrcForItem();
                checkDisplayForItemType(MainApplication.this);
                // deliver() ignores this null and only schedules the next round.
                return null;
            }

            @Override
            public void deliver(Object result) {
                // Repeat the check every 30 seconds
                handler.postDelayed(new DelegatingRunnable(this), 30 * 1000);
            }
        });

        asyncTaskRunner.execute();
    }

    // The case values are ordinals of SettingsProto.Kind.
    public static void checkDisplayForItemType(final MainApplication app) {
        // Ordinals 2-3, 4-5, 8-9 and 15 select the comic, novel, movie and video rule blocks. Any
        // other ordinal leaves rules null, so checkDisplays fails its first lookup, logs it and
        // checks nothing. Being static, it takes the application as an argument.
        try {
            JSONObject rules = null;
            if (app.itemType != null) {
                switch (app.itemType.ordinal()) {
                    case 2:
                    case 3:
                        rules = app.config.getJSONObject("security_config").getJSONObject("items").getJSONObject("comic");
                        break;
                    case 4:
                    case 5:
                        rules = app.config.getJSONObject("security_config").getJSONObject("items").getJSONObject("novel");
                        break;
                    case 8:
                    case 9:
                        rules = app.config.getJSONObject("security_config").getJSONObject("items").getJSONObject("movie");
                        break;
                    case 15:
                        rules = app.config.getJSONObject("security_config").getJSONObject("items").getJSONObject("video");
                        break;
                }

                app.checkDisplays(rules, app.itemType.name());
            }
        }
        catch (Exception ex) {
            AppHelper.logException("DisplayHandler", ex);
        }
    }


    /**
     * Uses the same ordinal-to-block mapping as checkDisplayForItemType. A null block, a missing
     * adb key or a false adb flag means nothing is checked.
     */
    public void checkAdbForItem() {
        try {
            JSONObject rules = null;
            if (itemType != null) {
                switch (itemType.ordinal()) {
                    case 2:
                    case 3:
                        rules = config.getJSONObject("security_config").getJSONObject("items").getJSONObject("comic");
                        break;
                    case 4:
                    case 5:
                        rules = config.getJSONObject("security_config").getJSONObject("items").getJSONObject("novel");
                        break;
                    case 8:
                    case 9:
                        rules = config.getJSONObject("security_config").getJSONObject("items").getJSONObject("movie");
                        break;
                    case 15:
                        rules = config.getJSONObject("security_config").getJSONObject("items").getJSONObject("video");
                        break;
                }

                if (rules != null) {
                    if (rules.has("adb")) {
                        boolean adbCheckingActive = rules.getBoolean("adb");
                        if (adbCheckingActive) {
                            // Subtracting 1 maps ADB statuses 1, 2 and 3 to codes 17, 18 and 19.
                            // Any other status reports nothing. Each report carries the item type
                            // name.
                            int adbResult = ADBChecker.getAdbStatus(getBaseContext());
                            JSONObject adbJsonObj = new JSONObject();
                            adbJsonObj.put("item_type", itemType.name());
                            switch (adbResult - 1) {
                                case 0:
                                    mainActivity.handleViolation(17, adbJsonObj);
                                    break;
                                case 1:
                                    mainActivity.handleViolation(18, adbJsonObj);
                                    break;
                                case 2:
                                    mainActivity.handleViolation(19, adbJsonObj);
                                    break;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            AppHelper.logException("BDA", ex);
        }
    }

    /**
     * Reports code 27 only when the item's trc rule is true and ADBChecker.getTRC() returns
     * exactly 1. The same block mapping as the ADB check applies.
     */
    public void checkTrcForItem() {
        try {
            JSONObject rules = null;
            if (itemType != null) {
                switch (itemType.ordinal()) {
                    case 2:
                    case 3:
                        rules = config.getJSONObject("security_config").getJSONObject("items").getJSONObject("comic");
                        break;
                    case 4:
                    case 5:
                        rules = config.getJSONObject("security_config").getJSONObject("items").getJSONObject("novel");
                        break;
                    case 8:
                    case 9:
                        rules = config.getJSONObject("security_config").getJSONObject("items").getJSONObject("movie");
                        break;
                    case 15:
                        rules = config.getJSONObject("security_config").getJSONObject("items").getJSONObject("video");
                        break;
                }

                if (rules != null) {
                    if (rules.has("trc")) {
                        boolean trcCheckingActive = rules.getBoolean("trc");
                        if (trcCheckingActive) {
                            if (ADBChecker.getTRC() == 1) {
                                JSONObject trcJsonObj = new JSONObject();
                                trcJsonObj.put("item_type", itemType.name());
                                mainActivity.handleViolation(27, trcJsonObj);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            AppHelper.logException("RTC", ex);
        }
    }

    /**
     * Applies an item's display rules. More than one display reports code 20 listing each one. A
     * single presentation display reports 21. A single ordinary display larger than screen_size
     * reports 22. No displays, or display.check false, reports nothing.
     */
    public void checkDisplays(JSONObject rules, String itemType) {
        try {
            if (rules.getJSONObject("display").getBoolean("check")) {
                double sizeConfig = rules.getJSONObject("display").getDouble("screen_size");
                DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
                Display[] displays = displayManager.getDisplays();
                int displayCount = displays.length;
                if (displays.length != 0) {
                    if (displays.length > 1) {
                        int index = 0;
                        JSONObject data = new JSONObject();
                        // An empty item type name is left out of the report.
                        if (!itemType.equals(""))
                            data.put("item_type", itemType);
                        for (Display display : displays) {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("id", display.getDisplayId());
                                obj.put("name", display.getName());
                                // Each display is stored under its index as a string key, with its
                                // object serialised to text, e.g. {"0":"{\"id\":0,...}","1":...}.
                                data.put(String.valueOf(index), obj.toString());
                            } catch (Exception ex) {
                                // A failure for one display is logged, and the index still
                                // advances, so later displays keep their positions.
                                AppHelper.logException("Display", ex);
                            }
                            index++;
                        }

                        mainActivity.handleViolation(20, data);
                    } else {
                        Display display = displays[0];
                        boolean isPresentation = false;
                        JSONObject data = new JSONObject();
                        if (!itemType.equals(""))
                            data.put("item_type", itemType);

                        // A lone presentation display is reported without the size test.
                        if ((display.getFlags() & Display.FLAG_PRESENTATION) != 0)
                            isPresentation = true;

                        try {
                            data.put("id", display.getDisplayId());
                            data.put("name", display.getName());
                            data.put("presentation", isPresentation);
                        } catch (Exception ex) {
                            AppHelper.logException("Display", ex);
                        }

                        if (isPresentation)
                            mainActivity.handleViolation(21, data);
                        else {
                            final DisplayMetrics metrics = new DisplayMetrics();

                            display.getMetrics(metrics);

                            final int width = metrics.widthPixels;
                            final int height = metrics.heightPixels;

                            // Diagonal in inches from pixels divided by per-axis density. For
                            // example, 1080 by 2400 pixels at 400 dpi gives sqrt(2.7² + 6²), about
                            // 6.58.
                            final double x = Math.pow(width / metrics.xdpi, 2);
                            final double y = Math.pow(height / metrics.ydpi, 2);
                            final double diagonal = Math.sqrt(x + y);

                            // Only a diagonal strictly above screen_size is reported, with the
                            // measured size added to the data.
                            if (diagonal > sizeConfig) {
                                try {
                                    data.put("size", diagonal);
                                } catch (Exception ex) {
                                    AppHelper.logException("Display", ex);
                                }

                                mainActivity.handleViolation(22, data);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            AppHelper.logException("Display", ex);
        }
    }

    /**
     * Adds the item type and the parsed hc result to the caller's params object in place. It then
     * hands that object to the main activity with code 28.
     */
    public void sendItemStatistics(JSONObject params) {
        try {
            if (itemType != null) {
                params.put("item_type", itemType.name());
            }

            final SharedPreferences prefs = getEncryptedPrefs("fhsp");
            int pid = -1;
            String userAgent = "";
            if (mainActivity != null) {
                // As in the periodic check, a non-negative isolated pid reports code 16 before hc
                // runs.
                pid = mainActivity.getIsolatedPid();
                if (pid >= 0)
                    mainActivity.handleViolation(16, null);
                userAgent = mainActivity.userAgent;
            }

            String keyResult = hc(userInfo.getUid(), userInfo.getName(), userInfo.getEmail(), prefs.getString("session_key", ""), userInfo.getCode(), userInfo.getType(),
                    String.valueOf(pid), userAgent, getAndroidId(), String.valueOf(mainActivity.getWindowFlags()), getBaseContext());

            try {
                JSONObject hcObj = new JSONObject(keyResult);
                params.put("hc", hcObj);

                // Reached only when hc's output parses as JSON. Otherwise just the parse failure
                // is logged.
                mainActivity.handleViolation(28, params);
            } catch (Exception ex) {
                AppHelper.logException("HC", ex);
            }
        }
        catch (Exception ignored) {
            AppHelper.logException("TIS", ignored);
        }
    }

    /**
     * Does nothing unless config.cycle is true. Otherwise each call starts one background request
     * carrying the record under the given name, and deliver() only reads the reply code.
     */
    public void sendCycleStatistics(String name, JSONObject params) {
        try {
            if (config.getBoolean("cycle")) {
                final SharedPreferences prefs = getEncryptedPrefs("fhsp");
                // Read now: a sign-out right after this call clears them before load() runs.
                final String userId = userInfo.getUid();
                final String sessionKey = prefs.getString("session_key", "");
                AsyncTaskRunner<StatisticsProto.Reply2> asyncTaskRunner = new AsyncTaskRunner<>(new BackgroundJob() {
                    @Override
                    public Object load() {
                        StatisticsProto.Reply2 reply = null;

                        try {
                            JSONObject contents = new JSONObject();
                            String uuid = AppHelper.randomUuidString();

                            // This package's Linux uid. It stays 0 if the package lookup fails.
                            int uid = 0;
                            try {
                                uid = getPackageManager().getApplicationInfo(getPackageName(), 0).uid;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            contents.put("id", uuid.toString());
                            contents.put("name", name);
                            contents.put("uid", userId);
                            // Timestamp in whole seconds since the epoch.
                            contents.put("timestamp", System.currentTimeMillis()/1000);
                            contents.put("session_key", sessionKey);
                            JSONObject deviceInformation = new JSONObject();
                            deviceInformation.put("device_brand", Build.BRAND);
                            deviceInformation.put("device_name", Build.MODEL);
                            deviceInformation.put("device_os", "Android");
                            deviceInformation.put("device_os_ver", Build.VERSION.RELEASE);
                            // Token and Android id are read on the worker thread when load() runs,
                            // unlike user id and session key.
                            deviceInformation.put("device_token", prefs.getString("token", ""));
                            deviceInformation.put("device_id", getAndroidId());
                            deviceInformation.put("device_uid", uid);
                            deviceInformation.put("device_pkn", getPackageName());
                            contents.put("device_information", deviceInformation);
                            contents.put("params", params);

                            // The JSON text is encrypted before being wrapped into the protobuf
                            // request, which uses the same uuid as the record's id.
                            AbstractMessageLite request = AppHelper.buildCycleRequest(getBaseContext(), uuid,
                                    Crypto.encryptDesEdeA(contents.toString()));

                            // A new client for each request, closed in finally even when the
                            // request throws.
                            ZmqClient zmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                            try {
                                // The identity is set to the Android id here. The tck sender
                                // leaves it unset.
                                zmqClient.identity = getAndroidId();

                                ZMsg message = new ZMsg();
                                message.add(request.toByteArray());

                                ZMsg replyMessage = zmqClient.request("statistics", message);
                                if (replyMessage != null) {
                                    // The reply has two layers. The first frame parses as
                                    // ItemInfo, and its payload bytes parse as Reply2. A null
                                    // reply message leaves reply null.
                                    ByteString payload = StatisticsProto.ItemInfo.parseFrom(replyMessage.pop().getData()).getPayload();
                                    reply = StatisticsProto.Reply2.PARSER.parseFrom(payload);
                                    replyMessage.destroy();
                                }
                            } finally {
                                zmqClient.close();
                            }
                        }
                        catch (Exception ex) {
                            // Any failure is logged under Cycle plus the name, and load() then
                            // returns null or a reply parsed before the failure.
                            AppHelper.logException("Cycle" + name, ex);
                        }

                        return reply;
                    }

                    @Override
                    public void deliver(Object message) {
                        StatisticsProto.Reply2 reply = (StatisticsProto.Reply2) message;
                        if (reply != null) {
                            try {
                                reply.getCode().ordinal();
                            }
                            catch (Exception ex) {
                                AppHelper.logException("Cycle" + name, ex);
                            }
                        }
                    }
                });

                asyncTaskRunner.execute();
            }
        }
        catch (Exception ignored) {
            AppHelper.logException("Cycle" + name, ignored);
        }
    }

    /**
     * Same flow as sendCycleStatistics, but gated by config.tck. It encrypts with encryptDesEdeB
     * and builds with buildTckRequest. The record leaves out device uid and package name.
     */
    public void sendTckStatistics(String name, JSONObject params) {
        try {
            if (config.getBoolean("tck")) {
                final SharedPreferences prefs = getEncryptedPrefs("fhsp");
                // Read now: a sign-out right after this call clears them before load() runs.
                final String userId = userInfo.getUid();
                final String sessionKey = prefs.getString("session_key", "");
                AsyncTaskRunner<StatisticsProto.Reply2> asyncTaskRunner = new AsyncTaskRunner<>(new BackgroundJob() {

                    @Override
                    public Object load() {
                        StatisticsProto.Reply2 reply = null;

                        try {
                            JSONObject contents = new JSONObject();
                            String uuid = AppHelper.randomUuidString();

                            contents.put("id", uuid);
                            contents.put("name", name);
                            contents.put("uid", userId);
                            contents.put("timestamp", System.currentTimeMillis()/1000);
                            contents.put("session_key", sessionKey);
                            JSONObject deviceInformation = new JSONObject();
                            deviceInformation.put("device_brand", Build.BRAND);
                            deviceInformation.put("device_name", Build.MODEL);
                            deviceInformation.put("device_os", "Android");
                            deviceInformation.put("device_os_ver", Build.VERSION.RELEASE);
                            deviceInformation.put("device_token", prefs.getString("token", ""));
                            deviceInformation.put("device_id", getAndroidId());
                            contents.put("device_information", deviceInformation);
                            contents.put("params", params);

                            AbstractMessageLite request = AppHelper.buildTckRequest(getBaseContext(), uuid,
                                    Crypto.encryptDesEdeB(contents.toString()));

                            ZmqClient zmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);

                            try {
                                ZMsg message = new ZMsg();
                                message.add(request.toByteArray());

                                ZMsg replyMessage = zmqClient.request("statistics", message);
                                if (replyMessage != null) {
                                    ByteString payload = StatisticsProto.ItemInfo.parseFrom(replyMessage.pop().getData()).getPayload();
                                    reply = StatisticsProto.Reply2.PARSER.parseFrom(payload);
                                    replyMessage.destroy();
                                }
                            } finally {
                                zmqClient.close();
                            }
                        }
                        catch (Exception ex) {
                            AppHelper.logException("Tck" + name, ex);
                        }

                        return reply;
                    }

                    @Override
                    public void deliver(Object message) {
                        StatisticsProto.Reply2 reply = (StatisticsProto.Reply2) message;
                        if (reply != null) {
                            try {
                                reply.getCode().ordinal();
                            }
                            catch (Exception ex) {
                                AppHelper.logException("Tck" + name, ex);
                            }
                        }
                    }
                });

                asyncTaskRunner.execute();
            }
        }
        catch (Exception ignored) {
            AppHelper.logException("Tck" + name, ignored);
        }
    }

    /**
     * Lazily creates the shared BillingClientLifecycle, locking on its class. The second null test
     * inside the lock stops two threads that both passed the first test from each creating an
     * instance.
     */
    public BillingClientLifecycle getBillingLifecycle() {
        if (BillingClientLifecycle.instance == null) {
            synchronized (BillingClientLifecycle.class) {
                if (BillingClientLifecycle.instance == null) {
                    BillingClientLifecycle.instance = new BillingClientLifecycle(this);
                }
            }
        }
        return BillingClientLifecycle.instance;
    }

    /**
     * Runs hc like the periodic check and forwards the parsed result as a cycle statistic named
     * wv_db. Nothing is sent if hc's output does not parse.
     */
    public void sendWebViewStatistics() {
        try {
            final SharedPreferences prefs = getEncryptedPrefs("fhsp");
            int pid = -1;
            String userAgent = "";
            if (mainActivity != null) {
                pid = mainActivity.getIsolatedPid();
                if (pid >= 0)
                    mainActivity.handleViolation(16, null);
                userAgent = mainActivity.userAgent;
            }

            final String keyResult = hc(userInfo.getUid(), userInfo.getName(), userInfo.getEmail(),
                    prefs.getString("session_key", ""), userInfo.getCode(), userInfo.getType(), String.valueOf(pid), userAgent,
                    getAndroidId(), String.valueOf(mainActivity.getWindowFlags()), getBaseContext());

            try {
                JSONObject hcObj = new JSONObject(keyResult);
                this.sendCycleStatistics("wv_db", hcObj);
            } catch (Exception ex) {
                AppHelper.logException("HC", ex);
            }
        }
        catch (Exception ex) {
            AppHelper.logException("WVC", ex);
        }
    }

    public JSONObject getExtras() {
        // Created on first use, so this method's result is never null.
        if (extras == null)
            extras = new JSONObject();

        return extras;
    }

    /**
     * The result is cached in prefs on the first successful call, so the name only matters then;
     * later calls with any name return the same instance. If creation fails, the error is logged,
     * null is returned, and the next call tries again.
     */
    public SharedPreferences getEncryptedPrefs(String name) {
        if (prefs == null) {
            try {
                String key = name;
                // Passed as the key alias to EncryptedSharedPreferences.create. It becomes the
                // hash code of the first signing certificate, so a differently signed build uses a
                // different alias; the literal applies only when no signature is present.
                String docHash = "fuhu";
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                Signature[] signatures = packageInfo.signatures;
                if (signatures.length > 0)
                    docHash = String.valueOf(signatures[0].hashCode());
                prefs = EncryptedSharedPreferences.create(key,
                        docHash, this,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            }
            catch (PackageManager.NameNotFoundException | GeneralSecurityException | IOException ex) {
                AppHelper.logException("ESPError", ex);
            }
        }

        return prefs;
    }

    /**
     * Has three outcomes. An ad already on screen means nothing is done. An unloaded ad starts a
     * load without showing. A loaded ad is shown with a callback built from the manager, an empty
     * listener and the activity.
     */
    public void showAppOpenAd(Activity activity) {
        AppOpenAdManager manager = this.appOpenAdManager;
        // Empty anonymous body, so only AppOpenAdListener's own behaviour applies.
        AppOpenAdListener listener = new AppOpenAdListener() {};
        if (manager.isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
        } else if (!manager.isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            manager.loadAd(activity);
        } else {
            manager.appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(manager, listener, activity));
            // Set before show() so a second call while the ad is opening takes the already-showing
            // branch.
            manager.isShowingAd = true;
            manager.appOpenAd.show(activity);
        }
    }
}
