/*
 * Checks the server certificate behind a configured URL against expected values, reports the
 * outcome, and loads certUrl into the detail fragment's web view only on a full match. load()
 * opens a TLS socket to the host on port 443 with a one-second timeout. It copies the leaf
 * certificate's subject, Base64 issuer and Base64 encoding into body. It then checks validity,
 * subject, issuer and encoding in that order and stops at the first mismatch. deliver() adds the
 * result and identifiers to body, sends it as a statistics event, and then either loads the page
 * or hands a code to the activity's violation handler.
 */
package app.ui;

import android.util.Base64;

import java.net.InetSocketAddress;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import i.a.task.BackgroundJob;
import app.util.AppHelper;

import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;

import org.json.JSONObject;

public class CertPinningTask implements BackgroundJob {
    public final MainActivity activity;
    public final JSONObject body;
    public final JSONObject certParams;
    public final String certUrl;
    public final ContentItemDetailFragment fragment;

    public CertPinningTask(ContentItemDetailFragment fragment2, JSONObject certParams2, JSONObject body2, String certUrl2, MainActivity activity2) {
        this.fragment = fragment2;
        this.certParams = certParams2;
        this.body = body2;
        this.certUrl = certUrl2;
        this.activity = activity2;
    }

    // Result codes: -1 no certificate, 0 match, 1 invalid dates, 2 subject, 3 issuer, 4 data mismatch
    @Override
    public Object load() {
        // Starts at 1 so that an expired or not-yet-valid certificate, whose exceptions skip every
        // comparison, reports the invalid-dates code.
        int result = 1;
        SSLSocket socket = null;
        try {
            URL certUrl2 = new URL(this.certParams.getString("cert_url"));
            socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            // Only the host of cert_url is used; its path and any port are ignored, and 443 is
            // always dialed.
            socket.connect(new InetSocketAddress(certUrl2.getHost(), 443), 1000);
            Certificate[] certs = socket.getSession().getPeerCertificates();
            // Only the first peer certificate is examined; an empty chain or a non-X.509 leaf
            // gives -1.
            if (certs.length > 0 && (certs[0] instanceof X509Certificate)) {
                X509Certificate causeCert = (X509Certificate) certs[0];
                // Kept in its own try so that a failure while filling body does not stop the
                // comparisons below.
                try {
                    // Flag 2 is Base64.NO_WRAP, which keeps each encoding on one line so it can be
                    // compared with the configured strings.
                    String issuerDN = Base64.encodeToString(causeCert.getIssuerX500Principal().getEncoded(), 2);
                    String encoded = Base64.encodeToString(causeCert.getEncoded(), 2);
                    this.body.put("client_subject_dn", causeCert.getSubjectDN().getName());
                    this.body.put("client_issuer", issuerDN);
                    this.body.put("client_cert", encoded);
                } catch (Exception e) {
                    AppHelper.logException("ContentItemDetailF", e);
                }
                try {
                    causeCert.checkValidity();
                    if (causeCert.getSubjectDN().getName().equals(this.certParams.getString("subject"))) {
                        if (Base64.encodeToString(causeCert.getIssuerX500Principal().getEncoded(), 2).equals(this.certParams.getString("issuer"))) {
                            if (Base64.encodeToString(causeCert.getEncoded(), 2).equals(this.certParams.getString("data"))) {
                                result = 0;
                            } else {
                                result = 4;
                            }
                        } else {
                            result = 3;
                        }
                    } else {
                        result = 2;
                    }
                } catch (CertificateExpiredException any) {
                    AppHelper.logException("Certificate", any);
                } catch (CertificateNotYetValidException any2) {
                    AppHelper.logException("Certificate", any2);
                }
            } else {
                result = -1;
            }
        } catch (Exception any3) {
            AppHelper.logException("PnB", any3);
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception any5) {
                    AppHelper.logException("PnB", any5);
                }
            }
            return -1;
        }
        try {
            // Reached only after a successful connect, so socket is non-null here.
            socket.close();
        } catch (Exception any4) {
            AppHelper.logException("PnB", any4);
        }
        return result;
    }

    @Override
    public void deliver(Object result) {
        Integer check = (Integer) result;
        try {
            // Statistics are sent before the result is acted on, and a failure while sending them
            // does not stop the handling below.
            this.body.put("pinning_result", check);
            this.body.put("content_id", this.fragment.getCurrentContentId());
            this.body.put("pinning_cert_url", this.certParams.getString("cert_url"));
            this.body.put("server_cert_id", this.certParams.getString("cert_id"));
            ((MainApplication) this.fragment.getActivity().getApplication()).sendTckStatistics("pinning_b", this.body);
        } catch (Exception any) {
            AppHelper.logException("LogTck", any);
        }
        try {
            int view = check.intValue();
            // Result 0 loads the page, results 1, 2, 3 and 4 map to violation codes 11, 12, 13 and
            // 14, and -1 does nothing further; each violation call is skipped when activity is
            // null.
            if (view != 0) {
                if (view == 1) {
                    MainActivity mainActivity = this.activity;
                    if (mainActivity != null) {
                        mainActivity.handleViolation(11, null);
                    }
                } else if (view == 2) {
                    MainActivity mainActivity2 = this.activity;
                    if (mainActivity2 != null) {
                        mainActivity2.handleViolation(12, null);
                    }
                } else if (view != 3) {
                    if (view == 4) {
                        MainActivity mainActivity3 = this.activity;
                        if (mainActivity3 != null) {
                            mainActivity3.handleViolation(14, null);
                        }
                    }
                } else {
                    MainActivity mainActivity4 = this.activity;
                    if (mainActivity4 != null) {
                        mainActivity4.handleViolation(13, null);
                    }
                }
            } else {
                this.fragment.binding.webView.loadUrl(this.certUrl);
            }
        } catch (Exception any2) {
            AppHelper.logException("PnD", any2);
        }
    }
}
