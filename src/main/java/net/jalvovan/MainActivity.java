/*
 * Hosts the signed-in main screen: a bottom navigation bar whose tab fragments are shown and
 * hidden in one container, with detail fragments stacked over them in another. onCreate sends a
 * session without user info to SplashActivity. Otherwise it builds the view binding, shows the
 * home tab or restores the saved one, starts background tasks, registers two receivers and calls
 * loadAppConfig. The reply to that config request fills the application's config objects and runs
 * the device checks, which can end the session through handleViolation. It then adds discover
 * banners and opens any deep link. The public update methods keep the home and profile lists and
 * any open detail fragments in step after follow, block and removal actions elsewhere.
 */
package net.jalvovan;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.protobuf.AbstractMessageLite;

import app.main.ActivityCallback;
import app.main.BackStackListener;
import app.main.BaseActivity;
import app.main.BottomNavListener;
import app.main.ContentIdsTask;
import app.main.GeoCheckTask;
import app.main.NotificationFetchTask;
import app.main.PackListingTask;
import app.main.RetryClickListener;
import app.main.StarDiamondIconObserver;
import app.ads.AdsManager;
import app.ads.BannerAd;
import app.content.adapter.ContentPagerAdapter;
import app.content.adapter.FollowedContentAdapter;
import app.content.adapter.FollowedContentAdapter2;
import app.content.adapter.HomeDiscoverAdapter;
import app.content.adapter.HomeForYouAdapter;
import app.content.adapter.HomeUserPostAdapter;
import app.content.adapter.TopCreatorsAdapter;
import app.binding.MainLayoutBinding;
import app.proto.NotificationProto;
import app.proto.ReplyProto;
import app.proto.SettingsProto;
import app.proto.SubscriptionProto;
import app.proto.VideoSettings;
import app.proto.ViolationProto;
import i.a.receiver.ConnectivityReceiver;
import i.a.receiver.SecurityCheckReceiver;
import i.a.request.SubscriptionRequest;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import app.ui.AdminFragment;
import app.ui.ChannelPlaylistDetailFragment;
import app.ui.CommentDetailFragment;
import app.ui.ContentDetailFragment;
import app.ui.ContentItemDetailFragment;
import app.ui.CreatorFragment;
import app.ui.GenreDetailFragment;
import app.ui.HomeDiscoverFragment;
import app.ui.HomeForYouFragment;
import app.ui.HomeFragment;
import app.ui.HomeUserPostFragment;
import app.ui.NotifyUpdateFragment;
import app.ui.ProfileFragment;
import i.a.util.SubscriptionInfo;
import i.a.util.VersionChecker;
import app.zmq.ZmqClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.jalvovan.lifecycle.GlobalLifecycle;

import org.json.JSONObject;
import org.zeromq.ZMsg;

import app.util.AppHelper;
import app.helper.MathUtils;

/**
 * Tab state lives in currentTag and the bottom bar's item icons. Config and session state live on
 * MainApplication, which this activity reads and writes directly.
 */
public class MainActivity extends BaseActivity {

    /**
     * Index of the first tab. It is assigned 0 in the static block rather than here.
     */
    public static final int defaultIndex;
    /**
     * Assigned in onCreate from R.id.loading_container after setContentView, so it is the same
     * view instance the binding was built with.
     */
    public FrameLayout loadingContainer;
    /**
     * Tag of the tab fragment now shown in main_view. It starts empty so the first showFragment
     * finds nothing to hide. It is saved and restored through onSaveInstanceState and onCreate.
     */
    public String currentTag = "";
    /**
     * Default WebView user agent, read once on a fresh start and afterwards carried through the
     * saved instance state.
     */
    public String userAgent = "";
    /**
     * Set to the Application at the start of onCreate. It is used for the billing lifecycle
     * observer.
     */
    public MainApplication app;
    public BottomNavigationView bottomNavigation;

    /**
     * Registered in onCreate for connectivity-change broadcasts and unregistered in onDestroy. The
     * null check in onCreate keeps an existing instance.
     */
    public SecurityCheckReceiver devReceiver;

    static {
        defaultIndex = 0;
        // The native methods below bind to this library, so it is loaded when the class
        // initialises, before any of them can run.
        System.loadLibrary("fuhusec");
    }

    public native boolean wvdb();

    /**
     * Only getS is called in this class. Callers search its returned text for a fixed marker and
     * for "frd_" codes. loadAppConfig's load passes the window flags as the last argument, while
     * the other callers pass 0.
     */
    public native String getS(String name, String nc, String model,
                              String release, String fingerprint,
                              String sub, int anonymous);

    public native byte[] uts(byte[] input);

    public MainLayoutBinding binding;

    /**
     * Set outside this class when a WebView file chooser opens. onActivityResult hands it the
     * picked URIs for request code 100 and then clears it, so each callback gets exactly one
     * value.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Holds the first active or canceled subscription found by updateCallSession, or null when
     * there is none.
     */
    public SubscriptionInfo callSession;

    /**
     * Same Application object as app. onCreate registers this activity on it as mainActivity, and
     * handleViolation clears that reference again.
     */
    public MainApplication mainApplication;

    /**
     * Error state for the config load. It hides the progress bar, shows the overlay with an error
     * message, and makes the header retry with the same saved-state bundle loadAppConfig received.
     */
    public static void showLoadError(MainActivity activity, Bundle bundle) {
        activity.binding.loadingBar.setVisibility(View.GONE);
        activity.binding.overlayFrame.setVisibility(View.VISIBLE);
        activity.binding.titleText.setText("C\u00f3 l\u1ed7i x\u1ea3y ra, vui l\u00f2ng th\u1eed l\u1ea1i!");
        activity.binding.headerFrame.setOnClickListener(new RetryClickListener(activity, bundle));
    }

    /**
     * Nothing happens for a count of zero or less. For a positive count, the bottom bar's first
     * child is the menu view, and its child 1 is the notification item.
     */
    public static void showNotificationBadge(MainActivity activity) {
        if (activity.mainApplication.newNotificationCount > 0) {
            // inflate with attachToRoot true adds the badge layout to the item and returns the
            // item, so findViewById locates the badge text inside it. Each call with a positive
            // count attaches another badge.
            BottomNavigationItemView itemView = (BottomNavigationItemView) ((BottomNavigationMenuView) activity.bottomNavigation.getChildAt(0))
                    .getChildAt(1);
            ((TextView) LayoutInflater.from(activity)
                    .inflate(R.layout.bottom_navigation_view_badge, itemView, true)
                    .findViewById(R.id.notification_badge)).setText(String.valueOf(activity.mainApplication.newNotificationCount));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null check below repeats the cast rather than using this field, but both read the
        // same Application.
        app = (MainApplication) getApplication();
        // userInfo is required by loadAppConfig and the security checks, which read uid, name,
        // email, code and type from it. Without it, the else branch at the end restarts at
        // SplashActivity and finishes.
        if (((MainApplication) getApplication()).userInfo != null) {

            // FLAG_SECURE blocks screenshots and keeps the window content off non-secure displays.
            // getWindowFlags later reads these flags back for getS.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

            // The layout is inflated by hand and each view looked up, so the binding can be built
            // with the constructor below instead of a generated bind call.
            View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
            BottomNavigationView navigationView = (BottomNavigationView) rootView.findViewById(R.id.bottom_navigation_view);
            FrameLayout contentContainer = (FrameLayout) rootView.findViewById(R.id.fragment_main_content_container);
            FrameLayout loadingView = (FrameLayout) rootView.findViewById(R.id.loading_container);
            FrameLayout appConfigLoadingContainer = (FrameLayout) rootView.findViewById(R.id.main_app_config_loading_container);
            ProgressBar mainLoading = (ProgressBar) rootView.findViewById(R.id.main_loading);
            FrameLayout retryButton = (FrameLayout) rootView.findViewById(R.id.main_retry_button);
            LinearLayout retryContainer = (LinearLayout) rootView.findViewById(R.id.main_retry_container);
            TextView retryLabel = (TextView) rootView.findViewById(R.id.main_retry_label);
            FrameLayout mainView = (FrameLayout) rootView.findViewById(R.id.main_view);

            // Fail on the first view of the layout that is missing
            int missingId = 0;
            if(navigationView == null){
                missingId = R.id.bottom_navigation_view;
            }else if(contentContainer == null){
                missingId = R.id.fragment_main_content_container;
            }else if(loadingView == null){
                missingId = R.id.loading_container;
            }else if(appConfigLoadingContainer == null){
                missingId = R.id.main_app_config_loading_container;
            }else if(mainLoading == null){
                missingId = R.id.main_loading;
            }else if(retryButton == null){
                missingId = R.id.main_retry_button;
            }else if(retryContainer == null){
                missingId = R.id.main_retry_container;
            }else if(retryLabel == null){
                missingId = R.id.main_retry_label;
            }else if(mainView == null){
                missingId = R.id.main_view;
            }
            // Android resource ids are never 0, so 0 here means every view was found. Otherwise
            // the message names the first missing id in the order checked above.
            if(missingId != 0){
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
            }

            // The layout root must be a ConstraintLayout, or this cast throws before
            // setContentView.
            ConstraintLayout root = (ConstraintLayout) rootView;
            binding = new MainLayoutBinding(root, navigationView, contentContainer, loadingView,
                    appConfigLoadingContainer, mainLoading, retryButton, retryContainer, retryLabel, mainView);

            setContentView(root);

            mainApplication = (MainApplication) getApplication();
            // Other code reaches the live activity through this reference. handleViolation sets it
            // back to null before finishing.
            mainApplication.mainActivity = this;
            loadingContainer = findViewById(R.id.loading_container);

            bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation_view);

            // A null tint list makes the bar draw each drawable in its own colours, which the
            // selected and unselected icon swaps in setBottomIcons and setSelectedIcon depend on.
            bottomNavigation.setItemIconTintList(null);

            ((MainApplication) getApplication()).getEncryptedPrefs("fhsp").getString("register_channel_status", "");

            // Hides the fourth item, index 3, which the restore switch below maps to admin_tag and
            // which setSelectedIcon gives the work icon.
            bottomNavigation.getMenu().getItem(3).setVisible(false);
            // Tab taps go to BottomNavListener, which receives this activity.
            bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavListener(this));
            bottomNavigation.setBackgroundColor(Color.WHITE);

            FragmentManager fm = getSupportFragmentManager();
            // Registered before any fragment is shown, so every back-stack change from here on
            // reaches the listener.
            BackStackListener backStackListener = new BackStackListener(this);
            fm.addOnBackStackChangedListener(backStackListener);

            // A null bundle means a fresh start. A non-null bundle means the fragment manager has
            // already restored the tab fragments, so the else branch only rebuilds state around
            // them.
            if (savedInstanceState == null) {

                // A throwaway WebView is created only to read the default user agent string. It is
                // destroyed right away.
                WebView webView = new WebView(this);
                WebSettings webSettings = webView.getSettings();
                userAgent = webSettings.getUserAgentString();
                webView.destroy();

                Bundle homeArgs = new Bundle();
                Fragment fragment = new HomeFragment();
                fragment.setArguments(homeArgs);
                // Adds HomeFragment under "home_tag" and records that tag in currentTag. The
                // string is the same tag injectHomeAds and the removal methods look up.
                showFragment(fragment, "home_tag");
                AppHelper.logScreenView(this, "homepage", null);
                // On a fresh start only the home icon is switched to its selected drawable. The
                // other items keep their layout icons.
                setSelectedIcon(0);

                SharedPreferences securedSharedPref = ((MainApplication) getApplication()).getEncryptedPrefs("fhsp");
                // Asks for the number of new notifications. Uid and session key come from the
                // encrypted "fhsp" preferences, with empty strings when they are missing.
                NotificationProto.NotificationRequest.Builder requestBuilder = NotificationProto.NotificationRequest.newBuilder();
                requestBuilder.setUid(securedSharedPref.getString("uid", ""));
                requestBuilder.setSessionKey(securedSharedPref.getString("session_key", ""));
                requestBuilder.setAction(NotificationProto.NotificationRequest.Action.NUMBER_OF_NEW_NOTIFICATION);
                // Both timestamps are Unix seconds, obtained by integer division of the
                // millisecond clock by 1000.
                requestBuilder.setBeforeTimestamp(System.currentTimeMillis() / 1000);

                NotificationProto.MobileNotificationMsg.Builder notifyMsgBuilder = NotificationProto.MobileNotificationMsg.newBuilder();
                // The inner request is serialised into the message field. A fresh random UUID
                // identifies each outgoing message.
                notifyMsgBuilder.setUuid(UUID.randomUUID().toString());
                notifyMsgBuilder.setAction(NotificationProto.MobileNotificationMsg.ActionType.NOTIFICATION);
                notifyMsgBuilder.setMessage(requestBuilder.build().toByteString());
                notifyMsgBuilder.setUndefinedActionType(false);
                notifyMsgBuilder.setTimestamp(System.currentTimeMillis() / 1000);

                // Runs on AsyncTask's shared thread pool rather than the default serial executor,
                // so it does not queue behind other AsyncTasks.
                NotificationFetchTask fetchTask = new NotificationFetchTask(this, notifyMsgBuilder);
                fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {

                // The tab fragments survive recreation, but the bar icons are reset to their
                // unselected drawables before the saved tab is marked selected again.
                setBottomIcons();

                fm = getSupportFragmentManager();
                // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE pops every back-stack
                // entry, so restored detail fragments are dropped and only the tabs remain.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                // Both keys are written by onSaveInstanceState on each save.
                userAgent = savedInstanceState.getString("userAgent");
                currentTag = savedInstanceState.getString("currentSelectedTag");
                int selectedIndex = 0;
                // Maps a saved tab tag to its bar position: home 0, notification 1, profile 2,
                // admin 3. Any other tag, including the initial empty one, leaves index 0.
                switch (currentTag) {
                    case "home_tag" :
                        selectedIndex = 0;
                        break;
                    case "profile_tag" :
                        selectedIndex = 2;
                        break;
                    case "notification_tag" :
                        selectedIndex = 1;
                        break;
                    case "admin_tag":
                        selectedIndex = 3;
                        break;
                }
                setSelectedIcon(selectedIndex);
            }

            // The bar's first child is its menu view. Child 2 of that view is the profile item,
            // which receives the VIP status layout as an extra child.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(2);
            View statusView = LayoutInflater.from(this).inflate(R.layout.bottom_navigation_vip_status, menuView, false);
            itemView.addView(statusView);
            final ImageView vipBadge = statusView.findViewById(R.id.vip_badge);
            vipBadge.setVisibility(View.GONE);
            // The badge starts hidden. The observer receives every value set on the shared
            // stateLiveData, including those that updateCallSession sets, for as long as this
            // activity's lifecycle is active.
            GlobalLifecycle.getInstance().stateLiveData.observe(this, new StarDiamondIconObserver(vipBadge));

            // These background tasks run on both fresh starts and restores, after the tab state is
            // settled.
            ContentIdsTask taskContent = new ContentIdsTask(this);
            new AsyncTaskRunner<>(taskContent).execute();
            // The config load runs on both paths. It receives the saved-state bundle so that its
            // error screen can retry with the same bundle.
            loadAppConfig(savedInstanceState);

            // The pack listing is fetched only while the encrypted preferences hold no "sticker"
            // key.
            if (!((MainApplication) getApplication()).getEncryptedPrefs("fhsp").contains("sticker")) {
                PackListingTask packListingTask = new PackListingTask(this);
                new AsyncTaskRunner<>(packListingTask).execute();
            }

            if(devReceiver == null)
                devReceiver = new SecurityCheckReceiver();

            // Connectivity-change broadcasts go to devReceiver. Both receivers are unregistered in
            // onDestroy.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(devReceiver, intentFilter);

            if(usbReceiver == null){
                usbReceiver = new ConnectivityReceiver();
            }

            // USB state broadcasts go to usbReceiver, which is created only when still null.
            IntentFilter usbFilter = new IntentFilter();
            usbFilter.addAction("android.hardware.usb.action.USB_STATE");
            registerReceiver(usbReceiver, usbFilter);

            GeoCheckTask checkTask = new GeoCheckTask(this);
            new AsyncTaskRunner<>(checkTask).execute();

            // Both observers follow this activity's lifecycle: the application's billing lifecycle
            // and the shared GlobalLifecycle that owns stateLiveData.
            getLifecycle().addObserver(app.getBillingLifecycle());
            getLifecycle().addObserver(GlobalLifecycle.getInstance());

            ActivityCallback callback = new ActivityCallback(this);
            // The subscription request reports back through ActivityCallback, which wraps this
            // activity.
            SubscriptionRequest request = new SubscriptionRequest(this, callback);
            new AsyncTaskRunner<>(request).execute();

        }else {
            // No user info is loaded, so the flow restarts at the splash screen, and this activity
            // is finished so it is not left behind it.
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }

    }

    /**
     * Sets all four items to their unselected drawables. Both branches of the night-mode test load
     * the same four resources.
     */
    public final void setBottomIcons(){
        if(AppCompatDelegate.getDefaultNightMode() == 1) {

            Drawable homeIcon = ContextCompat.getDrawable(this, R.drawable.ic_home);
            Drawable notificationIcon = ContextCompat.getDrawable(this, R.drawable.ic_notification);
            Drawable profileIcon = ContextCompat.getDrawable(this, R.drawable.ic_profile);
            Drawable adminIcon = ContextCompat.getDrawable(this, R.drawable.ic_work);

            bottomNavigation.getMenu().getItem(0).setIcon(homeIcon);
            bottomNavigation.getMenu().getItem(1).setIcon(notificationIcon);
            bottomNavigation.getMenu().getItem(2).setIcon(profileIcon);
            bottomNavigation.getMenu().getItem(3).setIcon(adminIcon);

        }else {
            Drawable homeIcon = ContextCompat.getDrawable(this, R.drawable.ic_home);
            Drawable notificationIcon = ContextCompat.getDrawable(this, R.drawable.ic_notification);
            Drawable profileIcon = ContextCompat.getDrawable(this, R.drawable.ic_profile);
            Drawable adminIcon = ContextCompat.getDrawable(this, R.drawable.ic_work);

            bottomNavigation.getMenu().getItem(0).setIcon(homeIcon);
            bottomNavigation.getMenu().getItem(1).setIcon(notificationIcon);
            bottomNavigation.getMenu().getItem(2).setIcon(profileIcon);
            bottomNavigation.getMenu().getItem(3).setIcon(adminIcon);
        }
    }

    /**
     * Only positions 0 to 3 have a selected drawable. Any other position leaves selectedIcon null
     * for the getItem call below.
     */
    public final void setSelectedIcon(int position){
        Drawable selectedIcon = null;
        switch (position){
            case 0:
                if(AppCompatDelegate.getDefaultNightMode() == 1) {
                    selectedIcon = ContextCompat.getDrawable(this, R.drawable.ic_home_selected);
                    break;
                }else{
                    selectedIcon = ContextCompat.getDrawable(this, R.drawable.ic_home_selected);
                    break;
                }
            case 1:
                if(AppCompatDelegate.getDefaultNightMode() == 1) {
                    selectedIcon = ContextCompat.getDrawable(this, R.drawable.ic_notification_selected);
                    break;
                }else{
                    selectedIcon = ContextCompat.getDrawable(this, R.drawable.ic_notification_selected);
                    break;
                }
            case 2:
                if(AppCompatDelegate.getDefaultNightMode() == 1) {
                    selectedIcon = ContextCompat.getDrawable(this, R.drawable.ic_profile_selected);
                    break;
                }else{
                    selectedIcon = ContextCompat.getDrawable(this, R.drawable.ic_profile_selected);
                    break;
                }
            case 3:
                if(AppCompatDelegate.getDefaultNightMode() == 1) {
                    selectedIcon = ContextCompat.getDrawable(this, R.drawable.ic_work_selected);
                    break;
                }else{
                    selectedIcon = ContextCompat.getDrawable(this, R.drawable.ic_work_selected);
                    break;
                }
            default:
                break;
        }

        // Only the given item changes. Callers reset the others first, for example through
        // setBottomIcons when restoring.
        bottomNavigation.getMenu().getItem(position).setIcon(selectedIcon);
    }

    /**
     * Runs only when a home fragment is present, and uses pager page 1 as the discover list, giving it
     * its adapter (which reads the config) when it has none. Before that page has its view, nothing
     * is done: HomeDiscoverFragment.onViewCreated calls this again.
     */
    public void injectHomeAds(){
        if(getSupportFragmentManager().findFragmentByTag("home_tag") != null) {
            HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_tag");
            ContentPagerAdapter pagerAdapter = (ContentPagerAdapter)homeFragment.binding.viewPager.getAdapter();
            HomeDiscoverFragment discoverFragment = (HomeDiscoverFragment)pagerAdapter.getItem(1);
            if(discoverFragment.binding == null){
                return;
            }
            if(discoverFragment.binding.recyclerView.getAdapter() == null){
                discoverFragment.binding.recyclerView.setAdapter(new HomeDiscoverAdapter(this, discoverFragment));
            }
            HomeDiscoverAdapter adapter = (HomeDiscoverAdapter)discoverFragment.binding.recyclerView.getAdapter();
            Objects.requireNonNull(adapter);
            try {
                // The ad settings come from the "ads" object of the JSON config that loadAppConfig
                // stores on the application. Calling this before that config exists throws and is
                // logged below.
                JSONObject ads = ((MainApplication) adapter.activity.getApplication()).config.getJSONObject("ads");
                int size = adapter.items.size();
                // Walks the items from the last index down to 0. With three items it visits 2, 1
                // and then 0.
                while (--size >= 0) {
                    JSONObject item = adapter.items.get(size);
                    int itemType = item.getInt("item_type");
                    // Each discover section has its own banner settings
                    String sectionKey;
                    // For example, an item with item_type 3 reads ads.discover_tab.trending, and
                    // one with item_type 6 reads ads.discover_tab.recently_update.
                    if(itemType == 0){
                        sectionKey = "editor_choice";
                    }else if(itemType == 3){
                        sectionKey = "trending";
                    }else if(itemType == 4){
                        sectionKey = "weekly_ranking";
                    }else if(itemType == 5){
                        sectionKey = "genre";
                    }else if(itemType == 6){
                        sectionKey = "recently_update";
                    }else {
                        // Other item types have no banner settings and are skipped.
                        continue;
                    }
                    JSONObject adConfig = ads.getJSONObject("discover_tab").getJSONObject(sectionKey);
                    // Genre items (type 5) get a banner only when they already carry an "ad" key.
                    // Other mapped types get one whenever their section's "show" flag is true, and
                    // that banner replaces any earlier one.
                    if(adConfig.getBoolean("show") && (itemType != 5 || item.has("ad"))){
                        // The value is not kept, but a missing "mediation_id" key still throws and
                        // ends the loop through the catch below.
                        adConfig.getString("mediation_id");
                        String placementId = adConfig.getString("placement_id");
                        String adSize = adConfig.getString("size");
                        // The banner is built with the adapter's activity, the integer 1, and the
                        // section's placement id and size. It starts loading at once.
                        BannerAd bannerAd = new BannerAd(adapter.activity, 1, placementId, adSize);
                        bannerAd.load();
                        // The banner object itself is stored in the item's JSON under "ad", which
                        // is also the key the genre test above looks for.
                        item.put("ad", bannerAd);
                    }
                }
            }catch (Exception e){
                // Any JSON or cast failure stops the loop. Items already visited at higher indexes
                // keep the banners they received.
                AppHelper.logException("HomeDiscoverAdapter", e);
            }
        }
    }

    /**
     * Includes FLAG_SECURE set in onCreate. load in loadAppConfig passes this value as getS's last
     * argument.
     */
    public int getWindowFlags(){
        return getWindow().getAttributes().flags;
    }

    // The isolated service's check for a root-hiding process, appended to keys as "|mg_<code>".
    public String getMgCode(){
        return String.valueOf(getIsolatedPid());
    }

    // The same device checks the application repeats after each Frida check.
    public void runIntegrityChecks(){
        // Two checks are instance methods on the application, and the display check is a static
        // method that takes the application.
        MainApplication app = (MainApplication) getApplication();
        app.checkAdbForItem();
        app.checkTrcForItem();
        MainApplication.checkDisplayForItemType(app);
    }

    public ConnectivityReceiver usbReceiver;

    /**
     * Ends the session for a detected violation. The violation's enum name travels as a JSON
     * string in the "violation" extra of the SignInActivity intent.
     */
    public void handleViolation(ViolationProto.ViolationType type){
        Intent intent = new Intent(getBaseContext(), SignInActivity.class);
        try {
            JSONObject extra = new JSONObject();
            // A JSON failure only drops the extra. The session is still cleared and sign-in still
            // opens.
            extra.put("violation_type", type.name());
            intent.putExtra("violation", extra.toString());
        }catch (Exception e){
            AppHelper.logException("MainActivity", e);
        }

        ((MainApplication)getApplication()).handler.removeCallbacksAndMessages(null);
        ((MainApplication)getApplication()).itemType = null;
        ((MainApplication)getApplication()).mainActivity = null;
        // The application's pending handler work, item type and activity reference are cleared
        // first, then the session. The sign-in screen starts before this activity finishes.
        AppHelper.clearSession(this);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Both receivers share one try, so an exception from the first unregister skips the second
        // one and is only logged.
        try {

            unregisterReceiver(devReceiver); /* Unregister connectivity receiver. */
            unregisterReceiver(usbReceiver);

        }catch (Exception e){
            AppHelper.logException("MainActivity", e);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the running activity is routed straight to handleDeepLink.
        // setIntent is not called, so getIntent still returns the launch intent.
        handleDeepLink(intent);
    }

    /**
     * Handles two kinds of launch extras: "deep_link_type" links and "notification_type" pushes.
     * Detail screens are added over the tabs in fragment_main_content_container and put on the
     * back stack. An intent with neither extra does nothing.
     */
    public final void handleDeepLink(Intent intent){
        if(intent.hasExtra("deep_link_type")){
            String deepType = intent.getStringExtra("deep_link_type");
            // Five link types are handled: channel, content_detail, content_item_detail,
            // genre_detail and playlist. Any other value does nothing.
            if(deepType.equals("channel")){
                String channelUsername = intent.getStringExtra("channel_username");

                SettingsProto.Entry3.Builder builder = SettingsProto.Entry3.newBuilder();
                builder.setId("");
                builder.setUsername(channelUsername);
                builder.setName("");
                builder.setDescription("");

                // Only the username is known from the link. The other fields of the creator entry
                // are empty strings, so CreatorFragment has to find the channel by username.
                CreatorFragment channelFragment = CreatorFragment.newInstance(builder.build(), "");
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fragment_main_content_container, (Fragment) channelFragment);
                fragmentTransaction.addToBackStack("channel");
                fragmentTransaction.commit();

            }else if(deepType.equals("content_detail")){
                String contentId = intent.getStringExtra("content_id");
                ContentDetailFragment contentFragment = ContentDetailFragment.newInstanceForNotification(contentId, null);
                // Unlike the other link types, this one goes through MathUtils.replaceFragment
                // with the "content_detail" tag instead of an add transaction.
                MathUtils.replaceFragment(getSupportFragmentManager(), R.id.fragment_main_content_container, contentFragment, "content_detail");

            }else if(deepType.equals("content_item_detail")){
                String episodeId = intent.getStringExtra("content_id");
                // Passing null as the second argument means no notification id is attached. The
                // notification path below passes its id here.
                ContentItemDetailFragment contentFragment = ContentItemDetailFragment.newInstanceByItemId(episodeId, null);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fragment_main_content_container, (Fragment) contentFragment);
                fragmentTransaction.addToBackStack("content_item_detail");
                fragmentTransaction.commit();

            }else if(deepType.equals("genre_detail")){

                String genreKey = intent.getStringExtra("genre_key");
                GenreDetailFragment genreDetailFragment = GenreDetailFragment.newInstance(genreKey);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fragment_main_content_container, (Fragment) genreDetailFragment);
                fragmentTransaction.addToBackStack("genre_detail");
                fragmentTransaction.commit();

            }else if(deepType.equals("playlist")){
                String playlistId = intent.getStringExtra("playlist_id");

                // The playlist name is left empty, and only the id from the link is passed on.
                Bundle playlistArgs = MathUtils.bundleOf("playlistId", playlistId, "playlistName", "");
                Fragment fragment = new ChannelPlaylistDetailFragment();
                fragment.setArguments(playlistArgs);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fragment_main_content_container, fragment);
                fragmentTransaction.addToBackStack("channel_playlist_detail");
                fragmentTransaction.commit();
            }
        }else if(intent.hasExtra("notification_type")){
            try {
                String notificationId = intent.getStringExtra("id");
                String notifyType = intent.getStringExtra("notification_type");
                String subType = intent.getStringExtra("content_type");
                // CONTENT pushes open the item detail for episode and chapter sub-types, and the
                // content detail for any other sub-type. Both carry the notification id.
                if(notifyType.equals("CONTENT")){

                    // A missing "content_type" extra makes subType null, and equals throws into
                    // the catch below.
                    if(subType.equals("MOVIE_EPISODE") ||
                            subType.equals("COMICSTRIP_CHAPTER") ||
                            subType.equals("NOVEL_CHAPTER")){
                        String episodeId = intent.getStringExtra("content_id");
                        ContentItemDetailFragment contentFragment = ContentItemDetailFragment.newInstanceByItemId(episodeId, notificationId);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.fragment_main_content_container, (Fragment) contentFragment);
                        fragmentTransaction.addToBackStack("content_item_detail");
                        fragmentTransaction.commit();

                    }else {
                        String contentId = intent.getStringExtra("content_id");
                        ContentDetailFragment contentFragment = ContentDetailFragment.newInstanceForNotification(contentId, notificationId);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.fragment_main_content_container, (Fragment) contentFragment);
                        fragmentTransaction.addToBackStack("content_detail");
                        fragmentTransaction.commit();
                    }

                }else if(notifyType.equals("COMMENT")){
                    // COMMENT pushes open the detail of the container the comment belongs to, not
                    // the comment itself.
                    String containerId = intent.getStringExtra("container_id");
                    ContentDetailFragment contentFragment = ContentDetailFragment.newInstanceForNotification(containerId, notificationId);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.fragment_main_content_container, (Fragment) contentFragment);
                    fragmentTransaction.addToBackStack("content_detail");
                    fragmentTransaction.commit();

                }else if(notifyType.equals("REPLY")){
                    String containerType = intent.getStringExtra("container_type");
                    String containerId = intent.getStringExtra("container_id");
                    String comment = intent.getStringExtra("comment");
                    // "container_creator" must be a JSON object string with an "id" field, or
                    // parsing throws into the catch.
                    JSONObject creatorObject = new JSONObject(intent.getStringExtra("container_creator"));
                    // valueOf throws IllegalArgumentException when the container type is not a
                    // constant name of Kind, which ends up logged.
                    SettingsProto.Kind nodeKind = SettingsProto.Kind.valueOf(containerType);
                    ReplyProto.Document.Builder nodeBuilder = ReplyProto.Document.newBuilder();
                    SettingsProto.Entry3.Builder entryBuilder = SettingsProto.Entry3.newBuilder();
                    entryBuilder.setId(creatorObject.getString("id"));
                    entryBuilder.setUsername("");
                    entryBuilder.setDescription("");
                    // The reply document is built only from the creator id. The username and
                    // description are empty strings.
                    nodeBuilder.setFirst(entryBuilder.build());

                    SettingsProto.Section2.Builder deviceBuilder = SettingsProto.Section2.newBuilder();
                    deviceBuilder.setId(containerId);
                    deviceBuilder.setKind(nodeKind);
                    // The container is stored as the serialised bytes of a Section2 holding its id
                    // and kind, not as a nested message.
                    nodeBuilder.setContent(deviceBuilder.build().toByteString());

                    // The two false flags are passed as they stand. The comment text and
                    // notification id come straight from the intent extras.
                    CommentDetailFragment commentDetailFragment = CommentDetailFragment.newInstance(nodeBuilder.build(), containerId, nodeKind, comment, notificationId, false, false);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.fragment_main_content_container, (Fragment) commentDetailFragment);
                    fragmentTransaction.addToBackStack("comment_detail");
                    fragmentTransaction.commit();

                }

                // Runs only when the chosen branch completed without throwing. It also runs when
                // notification_type matched none of the three branches.
                AppHelper.trackNotificationOpen(this, intent);
            }catch (Exception e){
                AppHelper.logException("MainActivity", e);
            }
        }
    }

    /**
     * Shows the loading frame, then runs a BackgroundJob. The value returned by load is handed to
     * deliver, which either applies the config or shows the retry error.
     */
    public final void loadAppConfig(final Bundle savedInstanceState){

        binding.contentFrame.setVisibility(View.VISIBLE);
        binding.loadingBar.setVisibility(View.VISIBLE);

        BackgroundJob job = new BackgroundJob() {
            @Override
            public Object load() {

                // Stays null on any failure, and deliver treats null as a failed load.
                VideoSettings.ConfigResponse msgReply = null;
                try {
                    SharedPreferences sharedPreferences = ((MainApplication)MainActivity.this.getApplication()).getEncryptedPrefs("fhsp");

                    SettingsProto.Config config = ((MainApplication)MainActivity.this.getApplication()).userInfo;

                    // Uid, name, email, session key, code and type come from the user info and the
                    // encrypted preferences. The last argument is the live window flags.
                    String responseKey = getS(config.getUid(), config.getName(),
                            config.getEmail(), sharedPreferences.getString("session_key", ""),
                            config.getCode(), config.getType(), getWindowFlags());

                    // When the result lacks the marker but the device looks rooted, the key is
                    // replaced by the marker followed by " 1". A key that already has the marker
                    // takes the else branch.
                    if(!responseKey.contains("siuuuuuuuu") && AppHelper.isRooted(MainActivity.this.getBaseContext())) {
                        responseKey = "siuuuuuuuu 1";
                    } else {
                        // Each other case appends the isolated service's code after "|mg_".
                        responseKey += "|mg_" + getMgCode();
                    }

                    // The finished key goes into the config request message built by AppHelper.
                    AbstractMessageLite message = AppHelper.buildConfigRequest(MainActivity.this, responseKey);

                    // The client is built from a fixed key string and false. The finally below
                    // closes it whether or not the request succeeds.
                    ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    try {

                    ZMsg request = new ZMsg();
                    request.add(message.toByteArray());

                    // Sends the request as a single frame, the serialised message, to the
                    // "accounts" endpoint. A null reply leaves msgReply null.
                    ZMsg reply = client.request("accounts", request);

                    if (reply != null) {
                        try {
                            // The first reply frame is a wrapper whose payload is the serialised
                            // ConfigResponse, so there are two parses.
                            VideoSettings.ContentSettingsWrapper wrapper = VideoSettings.ContentSettingsWrapper.parseFrom(reply.pop().getData());
                            msgReply = VideoSettings.ConfigResponse.parseFrom(wrapper.getPayload());
                        } finally {
                            // The reply is destroyed even when parsing throws. The exception then
                            // reaches the outer catch and load returns null.
                            reply.destroy();
                        }
                    }

                    } finally {
                        client.close();
                    }

                }catch (Exception e){
                    // Every failure in load is only logged here, and deliver turns the null result
                    // into the error screen.
                    AppHelper.logException("MainActivity", e);
                }

                return msgReply;
            }

            @Override
            public void deliver(Object message) {

                // The cast matches load, which returns either a ConfigResponse or null.
                VideoSettings.ConfigResponse reply = (VideoSettings.ConfigResponse) message;

                try {

                    if(reply != null){

                        // Only the first constant of the status enum (ordinal 0) counts as
                        // success. Every other status shows the error screen.
                        if(reply.getStatus().ordinal() != 0){

                            MainActivity.showLoadError(MainActivity.this, savedInstanceState);

                        }else{

                            try {
                                SharedPreferences securedSharedPref = ((MainApplication) MainActivity.this.getApplication()).getEncryptedPrefs("fhsp");
                                SettingsProto.Config config = ((MainApplication) MainActivity.this.getApplication()).userInfo;

                                // Recomputed with 0 as the last argument. A result with the marker
                                // ends the session with code 8, and the config is not applied.
                                String responseKey = getS(config.getUid(), config.getName(),
                                        config.getEmail(), securedSharedPref.getString("session_key", ""),
                                        config.getCode(), config.getType(), 0);
                                // Unlike load, this path does not check for root here. That check
                                // runs later in checkSecurityConfig.
                                if (responseKey.contains("siuuuuuuuu")) {
                                    MainActivity.this.handleViolation(8, null);
                                } else {
                                    // checkFridaCode may call handleViolation, but nothing here
                                    // returns after it, so the rest of the setup still runs.
                                    MainActivity.this.checkFridaCode(responseKey);

                                    MainActivity.this.verifyIsolatedService();

                                    // The reply body must be a JSON object. It becomes the
                                    // application config that injectHomeAds, checkSecurityConfig
                                    // and the tracker setup below all read.
                                    JSONObject config2 = new JSONObject(reply.getBody());
                                    ((MainApplication) MainActivity.this.getApplication()).config = config2;

                                    JSONObject ads = config2.getJSONObject("ads");
                                    JSONObject openAds = ads.getJSONObject("open_app");
                                    // commit writes the open-app ad settings synchronously, so
                                    // they are on disk before the steps below.
                                    securedSharedPref.edit().putString("app_open_ads_config", openAds.toString()).commit();

                                    String storeVersion = config2.getString("store_version");
                                    String storeAppId = config2.getString("store_app_id");

                                    // checkVersion's result is shifted down by one. A raw 2
                                    // becomes 1, a soft update prompt, and a raw 3 becomes 2, a
                                    // forced major update. Any other value does nothing.
                                    int versionStatus = -1 + (VersionChecker.checkVersion(MainActivity.this.getBaseContext(),
                                            storeVersion, MainActivity.this.getPackageName(), storeAppId));
                                    switch (versionStatus){
                                        case 1:
                                            try {
                                                boolean shouldShow = true;
                                                // The prompt is shown at most once per 24 hours. If
                                                // the last showing was 86,400,000 ms or less ago it
                                                // is skipped, and the first showing has no stored
                                                // time.
                                                if(securedSharedPref.contains("last_show_notify_update_timestamp")) {
                                                    long lastShowTimestamp = securedSharedPref.getLong("last_show_notify_update_timestamp", System.currentTimeMillis());
                                                    long diff = System.currentTimeMillis() - lastShowTimestamp;
                                                    // Example: a prompt shown 90,000,000 ms ago gives a
                                                    // diff greater than 86,400,000, so shouldShow stays
                                                    // true and the prompt is shown again.
                                                    if (diff <= 86400000) {
                                                        shouldShow = false;
                                                    }
                                                }

                                                if(shouldShow) {
                                                    Bundle dialogArgs = new Bundle();
                                                    NotifyUpdateFragment dialogFragment = new NotifyUpdateFragment();
                                                    dialogFragment.setArguments(dialogArgs);
                                                    dialogFragment.show(MainActivity.this.getSupportFragmentManager(), "notifyUpdate");

                                                    securedSharedPref.edit()
                                                            .putLong("last_show_notify_update_timestamp", System.currentTimeMillis())
                                                            .commit();
                                                }

                                            }catch (Exception e){
                                                AppHelper.logException("NotifyUpdate", e);
                                            }
                                            break;
                                        case 2:
                                            // The major update screen replaces this activity.
                                            // break only leaves the switch, so the lines after it
                                            // still run on the finishing activity.
                                            Intent startIntent = new Intent(MainActivity.this, MajorUpdateActivity.class);
                                            MainActivity.this.startActivity(startIntent);
                                            MainActivity.this.finish();
                                            break;
                                    }

                                    // The remote and security configs from the reply are converted
                                    // to JSON and stored on the application. checkSecurityConfig
                                    // still reads "security_config" from the body JSON instead.
                                    JSONObject remoteConfig = AppHelper.toJson(reply.getRemoteConfig());
                                    ((MainApplication) MainActivity.this.getApplication()).remoteConfig = remoteConfig;

                                    JSONObject secConfig = AppHelper.toJson(reply.getSecurityConfig());
                                    ((MainApplication) MainActivity.this.getApplication()).securityConfig = secConfig;

                                    ArrayList<JSONObject> jsonList = new ArrayList<>();
                                    for (int i = 0; i < reply.getItemCount(); i++) {
                                        JSONObject object = AppHelper.toJson(reply.getItem(i));
                                        jsonList.add(object);
                                    }
                                    ((MainApplication) MainActivity.this.getApplication()).jsonList = jsonList;

                                    // Hides the loading frame only once every config field above
                                    // has been stored.
                                    MainActivity.this.binding.contentFrame.setVisibility(View.GONE);

                                    // Must run after the config is stored, because
                                    // checkSecurityConfig reads its "security_config" object.
                                    MainActivity.checkSecurityConfig(MainActivity.this);
                                    ((MainApplication) MainActivity.this.getApplication()).runFridaCheck();

                                    // The ads manager is set up with the ad settings for the item
                                    // detail screen.
                                    MainApplication application = (MainApplication) MainActivity.this.getApplication(); /* Init tracker */
                                    application.tracker = new AdsManager();
                                    ((MainApplication) MainActivity.this.getApplication()).tracker.config = config2.getJSONObject("ads").getJSONObject("content_item_detail");

                                    // Banners need the config set above. When the discover page
                                    // has no view yet, injectHomeAds returns, and that fragment
                                    // calls it again later.
                                    MainActivity.this.injectHomeAds();
                                    // Launch-intent deep links are opened only here, after a
                                    // successful config load, so they never open over a screen
                                    // without config.
                                    MainActivity.this.handleDeepLink(MainActivity.this.getIntent());
                                }
                            }catch (Exception e){
                                AppHelper.logException("MainActivity", e);
                                // A failure in any step above, such as a missing JSON key, shows
                                // the retry error. Steps that already completed keep their effect.
                                MainActivity.showLoadError(MainActivity.this, savedInstanceState);
                            }
                        }

                    }else{

                        MainActivity.showLoadError(MainActivity.this, savedInstanceState);
                    }
                }catch (Exception e){
                    // This outer catch covers failures outside the inner try, such as reading the
                    // reply's status.
                    MainActivity.showLoadError(MainActivity.this, savedInstanceState);
                    AppHelper.logException("MainActivity", e);
                }
            }
        };

        new AsyncTaskRunner<>(job).execute();
    }

    /**
     * Each check reads one flag from the config's "security_config" object. The checks are
     * independent, so more than one can call handleViolation. A missing key throws and skips every
     * check after it.
     */
    public static void checkSecurityConfig(MainActivity mainActivity) {
        try {
            JSONObject config = ((MainApplication)mainActivity.getApplication()).config;
            JSONObject securityConfig = config.getJSONObject("security_config");
            // Root detection ends the session with code 7, but only when the server config turns
            // the check on.
            if(securityConfig.getBoolean("rooted") && AppHelper.isRooted(mainActivity)){
                mainActivity.handleViolation(7, null);
            }

            // The emulator setting is a nested object whose "check" flag gates the test, and a
            // detected emulator gives code 6.
            if(securityConfig.getJSONObject("emulator").getBoolean("check") && AppHelper.isEmulator()){
                mainActivity.handleViolation(6, null);
            }

            // The same getS call as in deliver, with flags 0. The marker reports the detection and
            // ends the session with code 8. Any other result goes to checkFridaCode.
            if(securityConfig.getBoolean("frida")) {
                SharedPreferences securedSharedPref = ((MainApplication) mainActivity.getApplication()).getEncryptedPrefs("fhsp");
                SettingsProto.Config userInfo = ((MainApplication) mainActivity.getApplication()).userInfo;

                String digest = mainActivity.getS(userInfo.getUid(), userInfo.getName(), userInfo.getEmail(),
                        securedSharedPref.getString("session_key", ""), userInfo.getCode(),
                        userInfo.getType(), 0);

                if(digest.contains("siuuuuuuuu")) {

                    try {
                        // A failure to report is logged on its own, so handleViolation below still
                        // runs.
                        AppHelper.reportFridaDetection(mainActivity.getApplicationContext(), userInfo.getUid(), userInfo.getEmail());
                    }catch (Exception e){
                        AppHelper.logException("FD", e);
                    }
                    mainActivity.handleViolation(8, null);

                } else {
                    mainActivity.checkFridaCode(digest);
                }
            }

            ((MainApplication) mainActivity.getApplication()).checkDisplays(securityConfig, "");

        }catch (Exception e){
            AppHelper.logException("MainActivity", e);
        }

    }

    /**
     * Maps the first "frd_" code found to a violation code, checked in the order 21, 23, 24, 25.
     * For example, "x|frd_24" gives 25. A digest without any of these codes changes nothing.
     */
    public void checkFridaCode(String digest) {
        int errScore = 0;
        // contains matches anywhere in the string, so "frd_210" also counts as "frd_21".
        if(digest.contains("frd_21")){
            errScore = 23;
        }else if(digest.contains("frd_23")){
            errScore = 24;
        }else if(digest.contains("frd_24")){
            errScore = 25;

        }else if(digest.contains("frd_25")){
            errScore = 26;
        }

        // Zero means no code matched, since every matched case sets a nonzero value.
        if(errScore != 0){
            handleViolation(errScore, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are read back in onCreate's restore branch, and the tag drives which bar
        // icon is selected.
        outState.putString("currentSelectedTag", currentTag);
        outState.putString("userAgent", userAgent);
    }

    /**
     * Only the first call for a tag adds the fragment to main_view. Later calls must pass the
     * instance already registered under that tag, because show acts on the object given here.
     */
    public void showFragment(Fragment showFragment, String tag){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if(getSupportFragmentManager().findFragmentByTag(tag) == null){
            ft.add(R.id.main_view, showFragment, tag);
        }

        // Looked up before currentTag changes, so this is the previous tab. Hiding rather than
        // removing keeps that tab's views and scroll state.
        Fragment hideFragment = getSupportFragmentManager().findFragmentByTag(currentTag);

        if(hideFragment == null){
            // On the first call currentTag is empty and nothing is found, so the new fragment is
            // only shown.
            ft.show(showFragment);
        }else {
            ft.hide(hideFragment);
            ft.show(showFragment);
        }
        // currentTag changes right away, but commit runs the transaction later on the main thread.
        currentTag = tag;
        ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code of the file chooser. parseResult turns the result code and data
        // into the URI array, or null on cancel.
        if (requestCode == 100) {
            if (filePathCallback == null) return;
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared after use so a later result cannot reuse a callback that has already been
            // answered.
            filePathCallback = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        // Back is handled in order: WebView history on the admin tab, then a custom view or the
        // reminder on an item detail. Only when neither applies does it fall through to the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(bottomNavigation.getSelectedItemId() == R.id.navigation_admin){
                if(getSupportFragmentManager().findFragmentByTag("admin_tag") != null){
                    AdminFragment adminFragment = (AdminFragment)getSupportFragmentManager().findFragmentByTag("admin_tag");
                    if(adminFragment.webView.canGoBack()){
                        adminFragment.webView.goBack();
                        // Returning without calling super skips the default back handling, so the
                        // WebView steps back and the activity stays open.
                        return false;
                    }
                }
            }

            // Only the last fragment in the manager's list is checked, and only when it is an item
            // detail fragment.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if(fragmentList.size() > 0){
                // The custom view, typically full-screen video, is closed first. Otherwise an
                // attached detail fragment shows its subscription reminder.
                if(fragmentList.get(fragmentList.size() - 1) instanceof ContentItemDetailFragment){
                    ContentItemDetailFragment contentItemDetailFragment = (ContentItemDetailFragment)fragmentList.get(fragmentList.size() - 1);
                    if(contentItemDetailFragment.webChromeClient != null && contentItemDetailFragment.webChromeClient.inCustomView){
                        contentItemDetailFragment.webChromeClient.onHideCustomView();
                        return false;
                    }else if(contentItemDetailFragment.getActivity() != null){
                        // While the detail fragment is attached, Back never reaches super in this
                        // branch, so the reminder is what the user sees instead of leaving.
                        contentItemDetailFragment.showSubscriptionReminder();
                        return false;
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Removes one content id from two places: the discover list's subscribed section on the home
     * tab, and the profile's followed list, where an emptied list gets the "no_item" placeholder.
     */
    public void removeNotificationItem(String contentId){

        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag("home_tag");
        if(homeFragment != null){
            HomeDiscoverFragment discoverFragment = (HomeDiscoverFragment) ((ContentPagerAdapter)((HomeFragment)getSupportFragmentManager().findFragmentByTag("home_tag")).binding.viewPager.getAdapter()).getItem(1);
            HomeDiscoverAdapter adapter = (HomeDiscoverAdapter)discoverFragment.binding.recyclerView.getAdapter();
            if(adapter != null){
                try {
                    for(int i = 0 ; i < adapter.items.size() ; i++){
                        // Only the first item of type 2 is changed. Its "list" value is a Java
                        // list of Page objects stored inside the JSON item.
                        if(adapter.items.get(i).getInt("item_type") == 2){
                            List subscribedList = (List) adapter.items.get(i).get("list");
                            Iterator iterator = subscribedList.iterator();
                            int listIndex = 0;
                            // Counts entries until the first matching header id. For the list [A,
                            // B, C] and id B, the count stops at 1.
                            while (iterator.hasNext() && !((SettingsProto.Page) iterator.next()).getHeader().getId().equals(contentId)){
                                listIndex++;
                            }
                            // With no match the count equals the list size, so nothing is removed,
                            // but the row is still refreshed.
                            if(listIndex < subscribedList.size()){
                                subscribedList.remove(listIndex);
                            }
                            // Only that one discover row is redrawn, and break stops the search
                            // after the first type-2 item.
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }catch (Exception e){
                    AppHelper.logException("HomeDiscoverAdapter", e);
                }
            }
        }

        // The profile adapter is cast without a null check, so the profile list must already have
        // its adapter when the tag exists.
        if(getSupportFragmentManager().findFragmentByTag("profile_tag") != null){
            ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag("profile_tag");
            FollowedContentAdapter adapter = (FollowedContentAdapter) profileFragment.binding.sectionEightList.getAdapter();

            int removeIndex = 0;
            // Non-Page entries such as the placeholder are skipped. The index stops at the first
            // Page whose header id matches.
            for(int i = 0 ; i < adapter.items.size() ;i++){
                if(adapter.items.get(i) instanceof SettingsProto.Page && ((SettingsProto.Page) adapter.items.get(i)).getHeader().getId().equals(contentId)){
                    break;
                }
                removeIndex++;
            }

            // removeIndex equals the size when nothing matched, so this guard avoids an
            // out-of-range removal.
            if(removeIndex < adapter.items.size()){
                adapter.items.remove(removeIndex);
            }


            // An emptied list gets the "no_item" string as its only entry, which the add methods
            // take off again before inserting.
            if(adapter.items.size() == 0){
                adapter.items.add("no_item");
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void removeContentFromHome(String contentId){
        if(getSupportFragmentManager().findFragmentByTag("home_tag") != null) {

            HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_tag");
            ContentPagerAdapter pagerAdapter = (ContentPagerAdapter)homeFragment.binding.viewPager.getAdapter();

            // Page 0 of the home pager is the for-you list. Matching items are removed by channel
            // id or username, not by content id.
            HomeForYouFragment youFragment = (HomeForYouFragment)pagerAdapter.getItem(0);
            if(youFragment.binding.recyclerView.getAdapter() != null){
                HomeForYouAdapter adapter = (HomeForYouAdapter)youFragment.binding.recyclerView.getAdapter();
                Objects.requireNonNull(adapter);
                try {
                    ArrayList<Integer> removeIndexes = new ArrayList<>();
                    for(int i = 0 ; i < adapter.items.size() ; i++){
                        // Blocking passes the channel's id (feed menu) or its username (channel page).
                        SettingsProto.Entry3 channel = adapter.items.get(i).getContent().getHeader().getOwner();
                        if(channel.getId().equals(contentId) || channel.getUsername().equals(contentId)){
                            removeIndexes.add(i);
                        }
                    }
                    if(removeIndexes.size() > 0){
                        // Remove from the end so earlier indexes stay valid
                        int size = removeIndexes.size();
                        while (--size >= 0){
                            // The Integer is unboxed into an int, so remove takes the index
                            // overload rather than remove(Object). For example, matches at [0, 2]
                            // remove index 2 and then 0.
                            int removeIndex = removeIndexes.get(size);
                            adapter.items.remove(removeIndex);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    AppHelper.logException("HomeForYouAdapter", e);
                }
            }


            // Page 2 is the user-post list, where posts are matched on their own header id instead
            // of the owner.
            HomeUserPostFragment homeUserPostFragment = (HomeUserPostFragment)((ContentPagerAdapter)homeFragment.binding.viewPager.getAdapter()).getItem(2);
            if(homeUserPostFragment.binding.recyclerView.getAdapter() != null){
                HomeUserPostAdapter userPostAdapter = (HomeUserPostAdapter)homeUserPostFragment.binding.recyclerView.getAdapter();
                Objects.requireNonNull(userPostAdapter);
                try {
                    ArrayList<Integer> removeIndexes = new ArrayList<>();
                    for(int i = 0 ; i < userPostAdapter.posts.size() ; i++){
                        // All matches are collected first and removed afterwards, so the loop
                        // never shifts the indexes it is still reading.
                        if(userPostAdapter.posts.get(i).getHeader().getId().equals(contentId)){
                            removeIndexes.add(i);
                        }
                    }
                    if(removeIndexes.size() > 0){
                        int size = removeIndexes.size();
                        while (--size >= 0){
                            int removeIndex = removeIndexes.get(size);
                            userPostAdapter.posts.remove(removeIndex);
                        }
                        userPostAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    AppHelper.logException("HomeUserPostAdapter", e);
                }
            }
        }
    }

    /**
     * The first subscription with status ACTIVE or CANCELED wins. With none, the field and the
     * live data both become null.
     */
    public void updateCallSession(SubscriptionProto.GoogleSubscriptionReply reply) {

        SubscriptionInfo callSession = null;
        for(int i = 0 ; i < reply.getSubCount() ; i++){
            SubscriptionProto.SubscriptionStatus status = reply.getSub(i);
            if(status.getStatus() == SubscriptionProto.SubscriptionStatus.Status.ACTIVE ||
                    status.getStatus() == SubscriptionProto.SubscriptionStatus.Status.CANCELED){
                callSession = new SubscriptionInfo(status);
                break;
            }
        }

        this.callSession = callSession;
        // setValue posts the new state to observers such as the VIP badge on the profile item.
        // LiveData requires this call on the main thread.
        GlobalLifecycle.getInstance().stateLiveData.setValue(callSession);
    }

    /**
     * Moves a followed creator to the top of the profile's creator list, without duplicates, and
     * marks that username as followed in every open creator or content detail fragment.
     */
    public void addNotificationToProfile(VideoSettings.ChannelFollowRequest request){
        if(getSupportFragmentManager().findFragmentByTag("profile_tag") != null){
            ProfileFragment profileFragment = (ProfileFragment)getSupportFragmentManager().findFragmentByTag("profile_tag");
            if(profileFragment.binding.sectionSixList.getAdapter() != null){
                TopCreatorsAdapter adapter = (TopCreatorsAdapter)profileFragment.binding.sectionSixList.getAdapter();
                // The "no_item" placeholder is removed first, so the list only holds real items
                // once one is added.
                if(adapter.items.size() > 0){
                    if(adapter.items.get(0).equals("no_item")){
                        adapter.items.remove(0);
                    }
                }
                // Any earlier entry for the same creator is dropped before the new one goes in at
                // index 0, so there is no duplicate.
                adapter.removeItem(request);
                adapter.items.add(0, request);
                adapter.notifyDataSetChanged();
            }
        }

        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Walks every fragment the manager holds, including hidden tabs, and updates each creator
        // and content detail fragment.
        for(Fragment fragment : fragmentList){
            if(fragment instanceof CreatorFragment){
                CreatorFragment creatorFragment = (CreatorFragment)fragment;
                creatorFragment.updateChannelStatus(request.getUsername(), true);
            }else if(fragment instanceof ContentDetailFragment){
                ContentDetailFragment contentDetailFragment = (ContentDetailFragment)fragment;
                contentDetailFragment.updateItemStatus(request.getUsername(), true);
            }
        }
    }

    /**
     * Undo of addNotificationToProfile: the creator is removed from the profile list and the
     * username is marked not followed in the open fragments. No placeholder is added here.
     */
    public void updateNotificationInProfile(VideoSettings.ChannelFollowRequest request){
        if(getSupportFragmentManager().findFragmentByTag("profile_tag") != null){
            ProfileFragment profileFragment = (ProfileFragment)getSupportFragmentManager().findFragmentByTag("profile_tag");
            if(profileFragment.binding.sectionSixList.getAdapter() != null){
                TopCreatorsAdapter adapter = (TopCreatorsAdapter)profileFragment.binding.sectionSixList.getAdapter();
                // The adapter's own removeItem handles the removal, since this method does not
                // call notifyDataSetChanged.
                adapter.removeItem(request);
            }
        }

        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragmentList){
            if(fragment instanceof CreatorFragment){
                CreatorFragment creatorFragment = (CreatorFragment)fragment;
                creatorFragment.updateChannelStatus(request.getUsername(), false);
            }else if(fragment instanceof ContentDetailFragment){
                ContentDetailFragment contentDetailFragment = (ContentDetailFragment)fragment;
                contentDetailFragment.updateItemStatus(request.getUsername(), false);
            }
        }
    }

    /**
     * Puts the post at the top of the profile's second list, removing any earlier copy and the
     * placeholder, and reports the post id as followed to each open content detail fragment.
     */
    public void addPostToProfile(SettingsProto.Section2 post){
        if(getSupportFragmentManager().findFragmentByTag("profile_tag") != null){
            ProfileFragment profileFragment = (ProfileFragment)getSupportFragmentManager().findFragmentByTag("profile_tag");
            if(profileFragment.binding.sectionSevenList.getAdapter() != null){
                FollowedContentAdapter2 adapter = (FollowedContentAdapter2)profileFragment.binding.sectionSevenList.getAdapter();
                if(adapter.items.size() > 0){
                    if(adapter.items.get(0).equals("no_item")){
                        adapter.items.remove(0);
                    }
                }

                // The adapter's removeContent drops an existing copy of the post before it is
                // inserted at index 0.
                adapter.removeContent(post);
                adapter.items.add(0, post);
                adapter.notifyDataSetChanged();
            }
        }

        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragmentList){
            // Only content detail fragments react here. Creator fragments are updated only by the
            // channel follow methods.
            if(fragment instanceof ContentDetailFragment){
                ContentDetailFragment contentDetailFragment = (ContentDetailFragment)fragment;
                contentDetailFragment.onFollowChanged(post.getId(), true);
            }
        }
    }

    /**
     * Undo of addPostToProfile: the post leaves the profile list and each open content detail
     * fragment gets false for the post id.
     */
    public void updatePostInProfile(SettingsProto.Section2 post){
        if(getSupportFragmentManager().findFragmentByTag("profile_tag") != null){
            ProfileFragment profileFragment = (ProfileFragment)getSupportFragmentManager().findFragmentByTag("profile_tag");
            if(profileFragment.binding.sectionSevenList.getAdapter() != null){
                FollowedContentAdapter2 adapter = (FollowedContentAdapter2)profileFragment.binding.sectionSevenList.getAdapter();
                adapter.removeContent(post);
            }
        }

        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragmentList){
            if(fragment instanceof ContentDetailFragment){
                ContentDetailFragment contentDetailFragment = (ContentDetailFragment)fragment;
                contentDetailFragment.onFollowChanged(post.getId(), false);
            }
        }
    }

    /**
     * Inserts or moves a Page to the top of the profile's followed list. Unlike the other profile
     * methods, it does not check whether that list already has an adapter.
     */
    public void addProfileItem(SettingsProto.Page item){

        if(getSupportFragmentManager().findFragmentByTag("profile_tag") != null){
            ProfileFragment profileFragment = (ProfileFragment)getSupportFragmentManager().findFragmentByTag("profile_tag");
            FollowedContentAdapter adapter =
                    (FollowedContentAdapter)profileFragment.binding.sectionEightList.getAdapter();

            if(adapter.items.size() > 0){
                if(adapter.items.get(0).equals("no_item")){
                    adapter.items.remove(0);
                }
            }

            // Every item left after the placeholder is taken out is cast to Page, so the list must
            // hold only Page objects at this point.
            int removeIndex = 0;
            while (removeIndex < adapter.items.size()){
                if(((SettingsProto.Page) adapter.items.get(removeIndex)).getHeader().getId().equals(item.getHeader().getId())){
                    break;
                }
                removeIndex++;
            }

            if(removeIndex < adapter.items.size()){
                adapter.items.remove(removeIndex);
            }
            // The new item always goes in at index 0. An earlier copy with the same header id has
            // been removed, so it appears only once.
            adapter.items.add(0, item);
            adapter.notifyDataSetChanged();
        }
    }

}
