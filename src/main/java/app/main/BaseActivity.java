/*
 * Binds a separate service, asks it for process ids, and turns integer codes into a toast, a
 * report task and possibly a sign-out. onCreate requests the binding, then applies light mode, the
 * status bar colour and the saved language. When the service connects, the callback stores the
 * api, calls getOwnPid, then runs verifyIsolatedService, which reads the remote pid in a
 * BackgroundJob and may raise code 16. handleViolation reads shared MainApplication state
 * (userInfo, config, encrypted prefs) and clears it before opening SignInActivity. onDestroy
 * unbinds only if a bind was requested.
 */
package app.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;
import java.util.Objects;

import app.proto.SettingsProto;
import app.proto.VideoSettings;
import app.proto.ViolationProto.ViolationType;
import app.proto.ViolationProto;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import app.util.AppHelper;

import net.jalvovan.MainApplication;
import net.jalvovan.SignInActivity;
import net.jalvovan.service.IsolatedService;

import org.json.JSONObject;

/**
 * Base for activities that bind the isolated service and turn violation codes into a server
 * report and, unless exempted, a sign-out to SignInActivity. The native library loads once, when
 * the class is first used.
 */
public class BaseActivity extends AppCompatActivity {
    static {
        // If the library cannot be loaded, initializing the class throws and no activity extending
        // it can be created.
        System.loadLibrary("fuhusec");
    }

    /**
     * Set when bindService is called and cleared in onDestroy; it decides whether onDestroy
     * unbinds.
     */
    public boolean bindRequested = false;
    /**
     * True from onServiceConnected until a disconnect or onDestroy; getIsolatedPid will not call
     * the service while it is false.
     */
    public boolean serviceBound;
    /**
     * Holds either the service object itself, when it runs in this process, or a proxy that turns
     * each call into a binder transaction.
     */
    public IsolatedServiceApi isolatedService;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onBindingDied(ComponentName name) {
            Log.d("BaseActivity", "Isolated service binding died.");
        }

        @Override
        public void onNullBinding(ComponentName name) {
            Log.d("BaseActivity", "Isolated service null binding.");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IsolatedServiceApi api;
            if (service == null) {
                api = null;
            } else {
                // queryLocalInterface returns an object only when the binder lives in this
                // process; otherwise the proxy wraps the raw binder.
                IInterface iin = service.queryLocalInterface("net.jalvovan.IIsolatedService");
                api = iin != null && iin instanceof IsolatedServiceApi ? (IsolatedServiceApi) iin
                        : new IsolatedServiceApi.IsolatedServiceStub.IsolatedServiceProxy(service);
            }
            isolatedService = api;
            serviceBound = true;
            Log.d("BaseActivity", "Isolated service bound");

            try {
                // The returned pid is discarded, and a RemoteException is only printed, so the
                // verification below runs either way.
                isolatedService.getOwnPid();
                Objects.requireNonNull(BaseActivity.this);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Runs on every connection, so each reconnect repeats the pid check.
            verifyIsolatedService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // isolatedService is kept, but getIsolatedPid checks serviceBound, so it returns -3
            // until the next connect.
            serviceBound = false;
            Log.d("BaseActivity", "Isolated service unbound");
        }
    };

    /**
     * v is a violation code and toast is handed on to the report task. Nothing happens when
     * MainApplication has no userInfo, so a signed-out user gets neither a report nor a redirect.
     */
    public void handleViolation(int v, JSONObject toast) {
        if (((MainApplication) getApplication()).userInfo != null) {
            // Created up front so the report built below can travel as the violation extra when
            // the user is sent to sign in.
            Intent intent = new Intent(getBaseContext(), SignInActivity.class);
            // Defaults to signing out; only the mitm_proxy block setting can turn this off.
            boolean needExit = true;

            // Only codes other than 1 get a toast or a report. The sign-out checks
            // below still run for every code.
            if (v != 1) {
                // Code 2 shows a long toast and builds no report. It is in neither list below, so
                // it still signs the user out.
                if (v == 2) {
                    Toast.makeText(getApplicationContext(), "Phiên đã hết hạn, vui lòng đăng nhập lại", Toast.LENGTH_LONG).show();
                } else {
                    ViolationType type;
                    // Keyed on v - 1: v=5 gives case 4 (VPN) and v=29 gives case 28 (PRIVATE_DNS).
                    // Codes 9 and 10 both map to CONSOLE_DEBUG, and any v outside 3..29 leaves
                    // type null.
                    switch (v - 1) {
                        case 2:
                            type = ViolationType.CLIENT_PROXY;
                            break;
                        case 3:
                            type = ViolationType.PROXY;
                            break;
                        case 4:
                            type = ViolationType.VPN;
                            break;
                        case 5:
                            type = ViolationType.EMULATOR;
                            break;
                        case 6:
                            type = ViolationType.ROOTED;
                            break;
                        case 7:
                            type = ViolationType.FRIDA;
                            break;
                        case 8:
                        case 9:
                            type = ViolationType.CONSOLE_DEBUG;
                            break;
                        case 10:
                            type = ViolationType.INVALID_CERTIFICATE;
                            break;
                        case 11:
                            type = ViolationType.CERTIFICATE_SUBJECT_MISMATCH;
                            break;
                        case 12:
                            type = ViolationType.CERTIFICATE_ISSUER_MISMATCH;
                            break;
                        case 13:
                            type = ViolationType.CERTIFICATE_MISMATCH;
                            break;
                        case 14:
                            type = ViolationType.RJB;
                            break;
                        case 15:
                            type = ViolationType.MAGISK;
                            break;
                        case 16:
                            type = ViolationType.ADB_USB_DEBUG;
                            break;
                        case 17:
                            type = ViolationType.ADB_USB_DEBUG_NATIVE;
                            break;
                        case 18:
                            type = ViolationType.ADB_WIFI_DEBUG;
                            break;
                        case 19:
                            type = ViolationType.DISPLAY_MULTIPLE_DEVICES;
                            break;
                        case 20:
                            type = ViolationType.DISPLAY_PRESENTATION;
                            break;
                        case 21:
                            type = ViolationType.DISPLAY_INVALID_SIZE;
                            break;
                        case 22:
                            type = ViolationType.FRD_21;
                            break;
                        case 23:
                            type = ViolationType.FRD_23;
                            break;
                        case 24:
                            type = ViolationType.FRD_24;
                            break;
                        case 25:
                            type = ViolationType.FRD_25;
                            break;
                        case 26:
                            type = ViolationType.TRC;
                            break;
                        case 27:
                            type = ViolationType.ITS;
                            break;
                        case 28:
                            type = ViolationProto.ViolationType.PRIVATE_DNS;
                            break;
                        default:
                            type = null;
                            break;
                    }

                    try {
                        SettingsProto.Config cfg = ((MainApplication) getApplication()).userInfo;
                        // Describes the signed-in user and the device. A null type makes put drop
                        // the violation_type key, and any failure is logged and leaves the intent
                        // without the extra.
                        JSONObject userViolationStorage = new JSONObject();
                        userViolationStorage.put("uid", cfg.getUid());
                        userViolationStorage.put("email", cfg.getEmail());
                        userViolationStorage.put("device_os", "android");
                        userViolationStorage.put("device_name", Build.DEVICE);
                        userViolationStorage.put("device_os_version", Build.VERSION.RELEASE);
                        userViolationStorage.put("violation_type", type == null ? null : type.name());

                        intent.putExtra("violation", userViolationStorage.toString());

                    } catch (Exception e) {
                        AppHelper.logException("BaseActivity", e);
                    }

                    // Only mapped codes reach the server, using the uid and session key from
                    // encrypted prefs, each an empty string when absent.
                    if (type != null) {
                        MainApplication application = (MainApplication) getApplication();
                        SharedPreferences encryptedPrefs = application.getEncryptedPrefs("fhsp");
                        String uid = encryptedPrefs.getString("uid", "");
                        String sessionId = encryptedPrefs.getString("session_key", "");

                        UserViolationTask violationTask = new UserViolationTask(application, uid, sessionId, type, 1, toast);
                        // The report task is started here and not waited on, so a sign-out below
                        // does not depend on its outcome.
                        new AsyncTaskRunner<>(violationTask)
                                .execute();
                    }
                }
            }

            // proxy and certificate violations only sign out when the server config says to block
            if (v == 4 ||
                    v == 11 ||
                    v == 12 ||
                    v == 13 ||
                    v == 14) {
                // If the config or any nested key is missing, the exception leaves needExit true,
                // so these codes then sign out.
                try {
                    needExit = ((MainApplication) getApplication()).config.getJSONObject("security_config")
                            .getJSONObject("mitm_proxy").getBoolean("block");
                } catch (Exception e) {
                    AppHelper.logException("PXYE", e);
                }
            }

            // violations that never sign the user out
            boolean ignore = v == 16 ||
                    v == 10 ||
                    v == 6 ||
                    v == 17 ||
                    v == 18 ||
                    v == 19 ||
                    v == 20 ||
                    v == 21 ||
                    v == 22 ||
                    v == 23 ||
                    v == 24 ||
                    v == 25 ||
                    v == 26 ||
                    v == 27 ||
                    v == 28 ||
                    v == 29;

            // Signing out needs both conditions. For example, v=16 (raised by the pid check) maps
            // to MAGISK above and is reported, but it is in the ignore list, so the user stays
            // signed in.
            if (needExit && ignore == false) {
                ((MainApplication) getApplication()).handler.removeCallbacksAndMessages(null);
                ((MainApplication) getApplication()).itemType = null;
                ((MainApplication) getApplication()).mainActivity = null;
                // Clears the session after the shared app state above. Passing null to
                // removeCallbacksAndMessages drops every pending callback and message on the
                // application handler, not just this activity's.
                AppHelper.clearSession(this);

                startActivity(intent);
                // Closes only this activity; the sign-in screen receives the violation extra when
                // a report was built.
                finish();
            }
        }

    }

    /**
     * Returns -3 when there is no usable binding, -2 when the call throws, and otherwise the pid
     * the service reports.
     */
    public int getIsolatedPid() {
        if (isolatedService == null || !serviceBound) {
            return -3;
        }

        try {
            return isolatedService.getRemotePid();
        } catch (Exception e) {
            AppHelper.logException("BaseActivity", e);
        }
        return -2;
    }

    public void verifyIsolatedService() {
        // load does the pid lookup and deliver receives its result. Only a non-negative pid raises
        // code 16, so the -2 and -3 failure values are ignored.
        BackgroundJob job = new BackgroundJob() {
            @Override
            public Object load() {
                return getIsolatedPid();
            }

            @Override
            public void deliver(Object result) {
                // getIsolatedPid always returns an int, so the boxed result here is never null.
                int pid = (int) result;

                if (pid >= 0) {
                    handleViolation(16, null);
                }
            }
        };

        new AsyncTaskRunner<>(job).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds before super.onCreate. The binding uses the application context and is released
        // in onDestroy.
        if (!serviceBound || !bindRequested) {

            // Binds when either flag is false. The connection is the field above, so its callbacks
            // update this activity's fields.
            Intent isolatedIntent = new Intent(getApplicationContext(), IsolatedService.class);
            getApplicationContext().bindService(isolatedIntent, serviceConnection, 1);
            // Set before any connection arrives, so onDestroy unbinds even if onServiceConnected
            // never ran.
            bindRequested = true;
        }

        super.onCreate(savedInstanceState);

        // The default night mode is process-wide, so this forces light mode for every activity.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        Window window = getWindow();
        // Drawing system bar backgrounds and clearing translucency are both needed for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor("#FF54469B"));

        SharedPreferences encryptedPrefs = ((MainApplication) getApplication()).getEncryptedPrefs("fhsp");

        // The saved language code, or "vi" when none is stored, becomes the default Locale and is
        // applied below.
        String currentLanguage = encryptedPrefs.getString("language", "vi");
        Locale locale = new Locale(currentLanguage);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Applies the locale to this activity's resources. The same is repeated for the
        // application resources so strings loaded through the application context match.
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        Resources resources_app = getApplication().getResources();
        Configuration config_app = resources_app.getConfiguration();
        config_app.setLocale(locale);
        resources_app.updateConfiguration(config_app, resources_app.getDisplayMetrics());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unbinds only when a bind was requested, then resets both flags.
        if (bindRequested) {
            getApplicationContext().unbindService(serviceConnection);
            bindRequested = false;
            serviceBound = false;
        }
        super.onDestroy();
    }
}
