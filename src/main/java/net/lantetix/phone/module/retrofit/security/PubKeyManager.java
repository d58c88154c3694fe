/*
 * Trust manager that accepts a certificate chain when either the platform's default X509 trust
 * managers or one built from a supplied BKS keystore accepts it. The constructor adds the default
 * managers first and the keystore one last, and each check tries them in that order.
 */
package net.lantetix.phone.module.retrofit.security;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class PubKeyManager implements X509TrustManager {

    public final ArrayList<X509TrustManager> trustManagers = new ArrayList<>();

    public PubKeyManager(InputStream keyStoreInputStream, String keyStoreInputPWD)
            throws GeneralSecurityException {

        // Search default (system) trust managers
        TrustManagerFactory defaultTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        defaultTrustManagerFactory.init((KeyStore) null);
        for (TrustManager tm : defaultTrustManagerFactory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                this.trustManagers.add((X509TrustManager) tm);
            }
        }

        // Load custom trust managers
        KeyStore keyStore = KeyStore.getInstance("BKS");
        try {
            // A null password throws NullPointerException here; an IOException, which
            // KeyStore.load also throws for a wrong password, is rewrapped as
            // GeneralSecurityException.
            keyStore.load(keyStoreInputStream, keyStoreInputPWD.toCharArray());
        } catch (IOException e) {
            throw new GeneralSecurityException("Problem reading keystore stream", e);
        }
        TrustManagerFactory keyStoreTrustManagerFactory = TrustManagerFactory.getInstance("X509");
        keyStoreTrustManagerFactory.init(keyStore);

        X509TrustManager customTm = null;
        // If the factory returns several X509 managers, the last one is kept.
        for (TrustManager tm : keyStoreTrustManagerFactory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                customTm = (X509TrustManager) tm;
            }
        }
        if (customTm == null) {
            throw new IllegalArgumentException(
                    "Keystore is valid but cannot find TrustManagerFactory of type X509TrustManager.");
        }
        this.trustManagers.add(customTm);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        for (X509TrustManager tm : this.trustManagers) {
            try {
                tm.checkClientTrusted(chain, authType);
                return;
            } catch (CertificateException ignored) {
                // try the next trust manager
            }
        }
        throw new CertificateException();
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The first manager that does not throw wins; e.g. a server certificate signed only by the
        // keystore's CA fails the system managers, then passes the custom one. If all reject, a
        // new CertificateException is thrown without their causes.
        for (X509TrustManager tm : this.trustManagers) {
            try {
                tm.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException ignored) {
                // try the next trust manager
            }
        }
        throw new CertificateException();
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
