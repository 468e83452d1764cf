/*
 * Supplies the TLS pieces RetrofitClient uses: a socket factory whose context trusts the
 * platform's default certificate store, a matching X509 trust manager, and the platform's default
 * hostname verifier. On Lollipop and earlier, the socket factory is wrapped so each socket enables
 * TLS 1.1 and later.
 */
package com.lorvirel.common.network;

import android.os.Build;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public abstract class SslUtils {

    public static SSLSocketFactory createSslSocketFactory() {
        SSLContext sslContext;
        try {
            // TLS is preferred; SSL is tried only if TLS is unavailable, and failure of both
            // becomes a RuntimeException.
            sslContext = SSLContext.getInstance("TLS");
        } catch (Exception ignored) {
            try {
                sslContext = SSLContext.getInstance("SSL");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        try {
            // No key managers are given, so no client certificate is offered.
            sslContext.init(null, trustAllManagers(), new SecureRandom());
            SSLSocketFactory raw = sslContext.getSocketFactory();
            // Older platforms need TLS 1.1+ enabled explicitly on each socket.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                return new TlsSocketFactory(raw);
            }
            return raw;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static TrustManager[] trustAllManagers() {
        return new TrustManager[]{platformTrustManager()};
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            // The first X509 manager found is returned; with none, an IllegalStateException is
            // thrown.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static HostnameVerifier allowAllHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static X509TrustManager trustAllTrustManager() {
        // Each call builds a new manager from the same default store, separate from the one inside
        // createSslSocketFactory's context.
        X509TrustManager trustAllManager = platformTrustManager();
        return trustAllManager;
    }

}
