/*
 * Bridges messages from page JavaScript in a WebView to native checks and sends results back as
 * scripts. postMessage dispatches on a message type. The "otp" type starts a chain in which a
 * plain proxy probe and a client-certificate probe run in random order. Each probe hands control
 * to the other once and then to fetchOtp, which sends a request over a ZeroMQ client and injects a
 * configured script filled with the decrypted reply. Background work runs through AsyncTaskRunner
 * jobs whose load result is handed to deliver, and failed checks report statistics and call
 * handleViolation with a numeric code.
 */
package app.webbridge;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import androidx.fragment.app.FragmentActivity;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import app.proto.ReplyProto.ContentRequest;
import app.proto.Reply4;
import app.proto.SettingsProto.Config;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import app.ui.AdLoaderRunnable;
import app.ui.ContentItemDetailFragment;
import i.a.util.Crypto;
import app.zmq.ZmqClient;

import app.util.AppHelper;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Headers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;

import org.json.JSONObject;
import org.zeromq.ZMsg;

public class WebAppInterface {

    /**
     * Cast to MainActivity, and its application to MainApplication, throughout, so it must be
     * those types or the casts throw.
     */
    public FragmentActivity activity;
    public ContentItemDetailFragment fragment;
    public WebView webView;
    /**
     * Substituted for {DATA} in the ready and key scripts and passed to buildPcuRequest in
     * fetchOtp.
     */
    public String userData;

    /**
     * Steps already passed to openReport, so each interactive step opens at most once for this
     * instance.
     */
    public List<Integer> shownSteps = new ArrayList<Integer>();

    public WebAppInterface(FragmentActivity a, ContentItemDetailFragment f, WebView w, String d) {
        activity = a;
        fragment = f;
        webView = w;
        userData = d;
    }

    /**
     * Plain probe of the proxy check URL with default TLS settings. With retry true this is the
     * first check of the chain, and a pass leads to checkProxyCert with retry false; with retry
     * false a pass leads to fetchOtp. A response code of exactly 200 raises violation 4.
     */
    public final void checkProxy(final JSONObject p, final boolean retry) {
        final MainActivity mainActivity = (MainActivity)activity;
        SharedPreferences sp = ((MainApplication)mainActivity.getApplication()).getEncryptedPrefs("fhsp");
        Config config = ((MainApplication)mainActivity.getApplication()).userInfo;
        // Flag argument 0; the returned string is searched for the marker, and its presence skips
        // the probe and raises violation 8 instead.
        String mg = mainActivity.getS(
                config.getUid(),
                config.getName(),
                config.getEmail(),
                sp.getString("session_key", ""),
                config.getCode(),
                config.getType(),
                0
        );
        if (!mg.contains("siuuuuuuuu")) {
            // Both run on the calling thread before the background job starts.
            mainActivity.checkFridaCode(mg);
            mainActivity.runIntegrityChecks();
            new AsyncTaskRunner<>(new BackgroundJob() {
                @Override
                public Object load() {
                    // Stays -1 when any step below throws, e.g. a network failure or a missing
                    // proxy_check_url.
                    int proxy = -1;
                    try {
                        Config config = ((MainApplication)activity.getApplication()).userInfo;
                        JSONObject settings = ((MainApplication)activity.getApplication()).securityConfig;
                        String device = Build.BOARD;
                        // User-Agent value: a fixed prefix plus the AES-encrypted, pipe-joined
                        // platform, app version, board, user id, current time in ms and Android
                        // id; the timestamp makes the value differ on each call.
                        String ua = "Fuhu-"+Crypto.encryptAes("android|"+ ((MainApplication)activity.getApplication()).getAppVersionName() +"|"+device+"|"+config.getUid()+"|"+System.currentTimeMillis()+"|"+((MainApplication)activity.getApplication()).getAndroidId());
                        String url = settings.getString("proxy_check_url");
                        // A url entry in p, when present, overrides the configured URL.
                        if (p != null) {
                            if (p.has("url")) {
                                url = p.getString("url");
                            }
                        }
                        Headers h = Headers.of(new String[]{"User-Agent", ua});
                        // A headers entry in p replaces the whole header set, so the User-Agent
                        // built above is dropped unless the supplied headers carry one.
                        if (p != null) {
                            if (p.has("headers")) {
                                h = AppHelper.toHeaders(p.getJSONObject("headers"));
                            }
                        }
                        Request.Builder buttonReq = new Request.Builder();
                        // FORCE_NETWORK makes OkHttp skip any cached response, so the code
                        // reflects a live request.
                        final Request request = buttonReq.url(url).headers(h).cacheControl(CacheControl.FORCE_NETWORK).build();
                        OkHttpClient.Builder clb = new OkHttpClient.Builder();
                        // A new client is built for every probe, using the Ipv4OnlyDns resolver.
                        clb.dns(new Ipv4OnlyDns(1));
                        final OkHttpClient client = clb.build();
                        Call call = client.newCall(request);
                        final Response response = call.execute();

                        // Only the status code is used; the body is never read, and close releases
                        // the connection.
                        proxy = response.code();

                        response.close();
                    } catch (Exception e) {
                        AppHelper.logException("WebAppInterface1", e);
                    }
                    return proxy;
                }

                @Override
                public void deliver(Object data) {
                        Integer proxy = (Integer) data;

                        try {
                            JSONObject jsonbody = new JSONObject();
                            {
                                // Statistics go out before the decision; a failure here is only
                                // logged and does not stop the decision below.
                                jsonbody.put("content_id", fragment.getCurrentContentId());
                                jsonbody.put("check_proxy_result", proxy);
                            }
                            ((MainApplication) activity.getApplication()).sendTckStatistics("check_proxy", jsonbody);
                        } catch (Exception e) {
                            AppHelper.logException("LogTck", e);
                        }

                        try {
                            // Worked cases: 200 raises violation 4; 404, 502 or -1 from a failed
                            // request move on to the next step of the chain.
                            if (proxy != 200) {
                                if (retry) {
                                    checkProxyCert(p, false);
                                } else {
                                    fetchOtp(p);
                                }
                            } else {
                                ((MainActivity) activity).handleViolation(4, null);
                            }
                        } catch (Exception e) {
                            AppHelper.logException("WebAppInterface7", e);
                        }

                }
            }).execute();
        } else {
            mainActivity.handleViolation(8, null);
        }
    }

    /**
     * Probe over a TLS context built from the PKCS12 bundle in remoteConfig. Same retry convention
     * as checkProxy, mirrored: a pass leads to checkProxy with retry false, or to fetchOtp when
     * retry is false.
     */
    public void checkProxyCert(final JSONObject p, final boolean retry) {
        final MainActivity mainActivity = (MainActivity)activity;
        //check cert match
        try {
            // cert stays true unless p carries cert_check set to false; then the probe is skipped
            // and the chain goes straight to its next step.
            boolean cert = true;
            if (p != null) {
                if (p.has("cert_check")) {
                    if (!p.getBoolean("cert_check")) {
                        cert = p.getBoolean("cert_check");
                    }
                }
            }
            if (cert) {
                new AsyncTaskRunner<>(new BackgroundJob() {
                    @Override
                    public Object load() {
                        int proxy = -1;
                        try {
                            SharedPreferences sp = ((MainApplication) mainActivity.getApplication()).getEncryptedPrefs("fhsp");
                            Config config = ((MainApplication) mainActivity.getApplication()).userInfo;
                            // Unlike checkProxy, the marker test runs inside the background job,
                            // so checkFridaCode is posted to the UI thread while
                            // runIntegrityChecks is called from the worker thread.
                            String mg = mainActivity.getS(
                                    config.getUid(),
                                    config.getName(),
                                    config.getEmail(),
                                    sp.getString("session_key", ""),
                                    config.getCode(),
                                    config.getType(),
                                    0
                            );
                            if (!mg.contains("siuuuuuuuu")) {
                                mainActivity.runOnUiThread(() -> {
                                    mainActivity.checkFridaCode(mg);
                                });
                                mainActivity.runIntegrityChecks();
                                JSONObject remotesettings = ((MainApplication) activity.getApplication()).remoteConfig;
                                JSONObject settings = ((MainApplication) activity.getApplication()).securityConfig;

                                // data holds the Base64-encoded PKCS12 keystore; passphrase
                                // unlocks both the store and its private keys.
                                String data = remotesettings.getString("data");
                                String passphrase = remotesettings.getString("passphrase");

                                byte[] decodedString = Base64.decode(data, Base64.DEFAULT);
                                InputStream localCertificate = new ByteArrayInputStream(decodedString);
                                KeyStore ks = KeyStore.getInstance("PKCS12");
                                ks.load(localCertificate, passphrase.toCharArray());

                                // The same keystore supplies the client keys here and the trust
                                // anchors below, so the server chain must verify against
                                // certificates inside that bundle.
                                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                                kmf.init(ks, passphrase.toCharArray());

                                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                                tmf.init(ks);

                                // Takes the first trust manager the factory returns and wraps it;
                                // the cast requires it to be an X509TrustManager.
                                X509TrustManager originalTm = (X509TrustManager) tmf.getTrustManagers()[0];
                                PinningTrustManager pinTm = new PinningTrustManager(originalTm);

                                TrustManager[] trustManagers = { pinTm };
                                SSLContext sslContext = SSLContext.getInstance("TLS");
                                // A null SecureRandom lets the provider pick its default source.
                                sslContext.init(kmf.getKeyManagers(), trustManagers, null);

                                Config config2 = ((MainApplication) activity.getApplication()).userInfo;
                                String device = Build.BOARD;
                                String ua = "Fuhu-" + Crypto.encryptAes("android|" + ((MainApplication) activity.getApplication()).getAppVersionName() + "|" + device + "|" + config2.getUid() + "|" + System.currentTimeMillis() + "|" + ((MainApplication) activity.getApplication()).getAndroidId());
                                String url = settings.getString("proxy_check_url");
                                if (p != null) {
                                    if (p.has("url")) {
                                        url = p.getString("url");
                                    }
                                }
                                Headers h = Headers.of(new String[]{"User-Agent", ua});
                                if (p != null) {
                                    if (p.has("headers")) {
                                        h = AppHelper.toHeaders(p.getJSONObject("headers"));
                                    }
                                }
                                Request.Builder b = new Request.Builder();
                                final Request request = b.url(url).headers(h).cacheControl(CacheControl.FORCE_NETWORK).build();
                                OkHttpClient.Builder clb = new OkHttpClient.Builder();
                                // OkHttp receives the same trust manager that the socket factory's
                                // context was initialised with.
                                clb.sslSocketFactory(sslContext.getSocketFactory(), pinTm);
                                clb.dns(new Ipv4OnlyDns(1));
                                final OkHttpClient client = clb.build();
                                Call call = client.newCall(request);
                                final Response response = call.execute();

                                proxy = response.code();

                                response.close();
                                localCertificate.close();
                            } else {
                                // When the marker is present, MainActivityDismissTask runs on the
                                // UI thread and the job returns -1.
                                mainActivity.runOnUiThread(new MainActivityDismissTask(mainActivity));
                                proxy = -1;
                            }
                        } catch (Exception e) {
                            AppHelper.logException("WebAppInterface2", e);
                        }
                        return proxy;
                    }

                    @Override
                    public void deliver(Object data) {
                        Integer proxy = (Integer) data;

                        try {
                            JSONObject jsonbody = new JSONObject();
                            {
                                jsonbody.put("content_id", fragment.getCurrentContentId());
                                jsonbody.put("check_proxy_result", proxy);
                            }
                            ((MainApplication) activity.getApplication()).sendTckStatistics("check_proxy_cert", jsonbody);
                        } catch (Exception e) {
                            AppHelper.logException("LogTck", e);
                        }

                        try {
                            // Violation 4 only for a real response below 500 other than 200, e.g.
                            // 403 or 404; 200, any 5xx, and -1 from an exception or the marker
                            // case continue the chain.
                            if (proxy != -1 && proxy < 500 && proxy != 200) {
                                ((MainActivity) activity).handleViolation(4, null);
                            } else {
                                if (retry) {
                                    checkProxy(p, false);
                                } else {
                                    fetchOtp(p);
                                }
                            }
                        } catch (Exception e) {
                            AppHelper.logException("WebAppInterface", e);
                        }
                    }
                }).execute();
            } else {
                // A skipped probe takes the same path as a pass.
                if (retry) {
                    checkProxy(p, false);
                } else {
                    fetchOtp(p);
                }
            }
        } catch (Exception e) {
            AppHelper.logException("WebAppInterface6", e);
        }
    }

    /**
     * Final step of the chain. Unless p has ping_only set to true, it pins the certificate for the
     * current content title, then in the background sends a request built from userData and a
     * status string over ZeroMQ. On a SUCCESS reply it injects the configured otp script into the
     * WebView; every failure is logged and leaves the page unchanged.
     */
    public final void fetchOtp(final JSONObject p) {
        try {
            boolean pingonly = false;
            if (p != null) {
                if (p.has("ping_only")) {
                    pingonly = p.getBoolean("ping_only");
                }
            }
            if (!pingonly) {
                // Runs on the calling thread, before the background request is started.
                fragment.pinCertificate(fragment.lastContentTitle, "pinning_w", 3);
                new AsyncTaskRunner<>(new BackgroundJob() {
                    @Override
                    public Object load() {
                        Reply4 r = null;
                        try {
                            SharedPreferences sp = ((MainApplication)activity.getApplication()).getEncryptedPrefs("fhsp");
                            Config config = ((MainApplication)activity.getApplication()).userInfo;

                            MainActivity mainActivity = (MainActivity)activity;
                            // Here the flag argument is the activity's window flags instead of 0.
                            String mg = mainActivity.getS(
                                    config.getUid(),
                                    config.getName(),
                                    config.getEmail(),
                                    sp.getString("session_key", ""),
                                    config.getCode(),
                                    config.getType(),
                                    mainActivity.getWindowFlags()
                            );
                            //frida
                            if (!mg.contains("siuuuuuuuu") && AppHelper.isRooted(mainActivity)) {
                                // A rooted device whose result lacks the marker gets the marker
                                // plus " 1" instead; otherwise, including when the marker is
                                // already present, the mg code is appended after "|mg_".
                                mg = "siuuuuuuuu 1";
                            } else {
                                mg = mg+"|mg_"+mainActivity.getMgCode();
                            }
                            AbstractMessageLite message = AppHelper.buildPcuRequest(activity, userData, mg);

                            // A new client per request; the finally below closes it even when the
                            // request or parsing throws.
                            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                            try {
                                ZMsg request = new ZMsg();
                                request.add(message.toByteArray());
                                // A null response leaves r null, so deliver does nothing.
                                ZMsg response = client.request("contents", request);
                                if (response != null) {
                                    try {
                                        // The first frame is a ContentRequest envelope whose
                                        // payload holds the serialized Reply4.
                                        ByteString payload = ContentRequest.parseFrom(response.pop().getData()).getPayload();
                                        r = Reply4.PARSER.parseFrom(payload);
                                    } finally {
                                        // Frees the response frames even when parsing fails.
                                        response.destroy();
                                    }
                                }
                            } finally {
                                client.close();
                            }

                        } catch (Exception e) {
                            AppHelper.logException("WebAppInterface3", e);
                        }
                        return r;
                    }

                    @Override
                    public void deliver(Object data) {
                        Reply4 r = (Reply4) data;

                        if (r != null) {
                            try {
                                Reply4.Code code = r.getCode();
                                // A null code counts as SUCCESS; any other code leaves allow
                                // false, and nothing is sent or injected.
                                if (code == null) {
                                    code = Reply4.Code.SUCCESS;
                                }
                                boolean allow = false;
                                switch (code) {
                                    case SUCCESS:
                                        allow = true;
                                        break;
                                }
                                if (allow) {
                                    try {
                                        JSONObject jsonbody = new JSONObject();
                                        {
                                            jsonbody.put("content_id", fragment.getCurrentContentId());
                                        }
                                        ((MainApplication) activity.getApplication()).sendTckStatistics("get_pcu", jsonbody);
                                    } catch (Exception e) {
                                        AppHelper.logException("LogTck", e);
                                    }

                                    // [[DATA]] in the otp script is replaced with the
                                    // DES-decrypted detail field of the reply.
                                    String script = ((MainApplication) activity.getApplication()).securityConfig
                                            .getJSONObject("scripts")
                                            .getJSONObject("otp")
                                            .getString("content")
                                            .replace("[[DATA]]", AppHelper.decryptDesToString(r.getDetail()));
                                    // The same "; true;" suffix is appended to every script
                                    // injected from this class, so each ends in a plain literal.
                                    script = script + "; true;";
                                    final String finalS = script;
                                    // ScriptRunTask is queued on the WebView's message queue, the
                                    // same path postMessage uses, since Android calls JavaScript
                                    // interface methods off the UI thread.
                                    webView.post(new ScriptRunTask(WebAppInterface.this, finalS));
                                }
                            } catch (Exception e) {
                                AppHelper.logException("WebAppInterface4", e);
                            }
                        }
                    }
                }).execute();
            }
        } catch (Exception e) {
            AppHelper.logException("WebAppInterface5", e);
        }
    }

    /**
     * Called from page JavaScript. A message starting with "json" is parsed as JSON after those
     * four characters and dispatched on its type field; any other message is itself the type and
     * carries no parameters. The ifs below are independent, but their type strings differ, so at
     * most one matches.
     */
    @JavascriptInterface
    public void postMessage(String s_) {
        String s = s_;
        JSONObject jsonParams = null;

        // Example: json{"type":"interactive","step":2} gives type interactive and params with step
        // 2; invalid JSON sets the type to empty, so no branch matches.
        if (s_.startsWith("json")) {
            try {
                String jc = s_.substring(4);
                jsonParams = new JSONObject(jc);
                s = jsonParams.getString("type");
            } catch (Exception e) {
                AppHelper.logException("WebAppInterface", e);
                s = "";
            }
        }

        // debugger and debugger2 both send WebView statistics, then raise violations 9 and 10
        // respectively.
        if (s.equals("debugger")) {
            ((MainApplication)activity.getApplication()).sendWebViewStatistics();
            ((MainActivity)activity).handleViolation(9, null);
        }
        if (s.equals("debugger2")) {
            ((MainApplication)activity.getApplication()).sendWebViewStatistics();
            ((MainActivity)activity).handleViolation(10, null);
        }
        if (s.equals("debugger3")) {
            try {
                JSONObject settings = ((MainApplication)activity.getApplication()).securityConfig;
                // Acts only when the config defines a debugger3 script; the wvdb result is
                // inserted as "true" or "false".
                if (settings.getJSONObject("scripts").has("debugger3")) {
                    MainActivity mainActivity = (MainActivity)activity;
                    boolean c = mainActivity.wvdb();
                    String script = settings
                            .getJSONObject("scripts")
                            .getJSONObject("debugger3")
                            .getString("content")
                            .replace("[[DATA]]", String.valueOf(c));
                    script = script + "; true;";
                    final String finalS = script;
                    webView.post(new ScriptRunTask(this, finalS));
                }
            } catch (Exception e) {
                AppHelper.logException("WebAppInterface", e);
            }
        }
        if (s.equals("ready")) {
            try {
                JSONObject settings = ((MainApplication)activity.getApplication()).securityConfig;
                // The ready and key scripts fill {DATA}, not [[DATA]], with userData.
                String script = settings
                        .getJSONObject("scripts")
                        .getJSONObject("ready")
                        .getString("content")
                        .replace("{DATA}", userData);
                script = script + "; true;";
                final String finalS = script;
                webView.post(new ScriptRunTask(this, finalS));
            } catch (Exception e) {
                AppHelper.logException("WebAppInterface", e);
            }
        }
        if (s.equals("key")) {
            try {
                JSONObject settings = ((MainApplication)activity.getApplication()).securityConfig;
                String script = settings
                        .getJSONObject("scripts")
                        .getJSONObject("key")
                        .getString("content")
                        .replace("{DATA}", userData);
                script = script + "; true;";
                final String finalS = script;
                webView.post(new ScriptRunTask(this, finalS));
            } catch (Exception e) {
                AppHelper.logException("WebAppInterface", e);
            }
        }
        if (s.equals("otp")) {
            // randomly pick the plain or the certificate-based proxy check first
            if (new Random().nextBoolean()) {
                checkProxy(jsonParams, true);
            } else {
                checkProxyCert(jsonParams, true);
            }
        }
        if (s.equals("ads")) {
            ContentItemDetailFragment f = fragment;
            // A null fragment throws here, outside the try.
            Objects.requireNonNull(f);
            try {
                f.getActivity().runOnUiThread(new AdLoaderRunnable(f));
            } catch (Exception e) {
                AppHelper.logException("ContentItemDetailF5", e);
            }
        }
        if (s.equals("pinning")) {
            // Needs JSON params with domain_pinning; a plain "pinning" message does nothing.
            if (jsonParams != null) {
                if (jsonParams.has("domain_pinning")) {
                    try {
                        String domainpin = jsonParams.getString("domain_pinning");
                        fragment.pinCertificate(domainpin, "pinning_w", 3);
                    } catch (Exception e) {
                        AppHelper.logException("WVP", e);
                    }
                }
            }
        }
        if (s.equals("siuuuuuuuu")) {
            final MainActivity mainActivity = (MainActivity)activity;
            SharedPreferences sp = ((MainApplication)mainActivity.getApplication()).getEncryptedPrefs("fhsp");
            Config config = ((MainApplication)mainActivity.getApplication()).userInfo;
            // Same marker test as the proxy checks; the raw result is reported as frida_w before
            // choosing between violation 8 and checkFridaCode.
            String mg = mainActivity.getS(
                    config.getUid(),
                    config.getName(),
                    config.getEmail(),
                    sp.getString("session_key", ""),
                    config.getCode(),
                    config.getType(),
                    0
            );
            try {
                JSONObject jsonbody = new JSONObject();
                {
                    jsonbody.put("result", mg);
                }
                ((MainApplication) activity.getApplication()).sendTckStatistics("frida_w", jsonbody);
            } catch (Exception e) {
                AppHelper.logException("LogTck", e);
            }
            if (mg.contains("siuuuuuuuu")) {
                mainActivity.handleViolation(8, null);
            } else {
                mainActivity.checkFridaCode(mg);
            }
        }
        if (s.equals("rjb")) {
            // A rooted result is reported as rjb, then raises violation 15.
            boolean c = AppHelper.isRooted(activity);
            final MainActivity mainActivity = (MainActivity)activity;
            try {
                JSONObject jsonbody = new JSONObject();
                {
                    jsonbody.put("result", c);
                }
                ((MainApplication) activity.getApplication()).sendTckStatistics("rjb", jsonbody);
            } catch (Exception e) {
                AppHelper.logException("LogTck", e);
            }
            if (c) {
                mainActivity.handleViolation(15, null);
            }
        }
        if (s.equals("ts-prefetch")) {
            try {
                // A plain message leaves jsonParams null; the resulting NullPointerException is
                // caught and logged. The URL is recorded only when visitedUrls exists.
                String url = jsonParams.getString("url");
                if (fragment.visitedUrls != null) {
                    fragment.visitedUrls.add(url);
                }
            } catch (Exception e) {
                AppHelper.logException("WebAppInterface", e);
            }
        }
        if (s.equals("interactive")) {
            try {
                // contains and add box the int, so a repeated step number matches by value and is
                // ignored; a missing or non-integer step goes to logError.
                int step = jsonParams.getInt("step");

                if (!shownSteps.contains(step)) {
                    shownSteps.add(step);
                    fragment.openReport(step);
                }
            } catch (Exception e) {
                AppHelper.logError("WebAppInterface", e.getMessage());
            }
        }
    }
}
