/*
 * Wraps another X509 trust manager and forwards each certificate check and the accepted-issuer
 * list to it unchanged; only the way client-check failures are reported differs.
 */
package app.webbridge;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class PinningTrustManager implements X509TrustManager {

    public final X509TrustManager delegate;

    public PinningTrustManager(X509TrustManager del) {
        delegate = del;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        // A CertificateException from the delegate is rethrown wrapped in the unchecked
        // IllegalArgumentException, because this override declares no checked exception.
        try {
            delegate.checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
