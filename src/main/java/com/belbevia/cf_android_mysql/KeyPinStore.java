/*
 * Builds a TLS SSLContext whose only trust anchor is one X.509 certificate read from a PEM file,
 * so connections that use it accept only servers whose chains lead to that certificate. A single
 * instance is created lazily by the synchronized getInstance, and callers take the context from
 * getContext.
 */
package com.belbevia.cf_android_mysql;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class KeyPinStore
{
    /**
     * Runs before the constructor body, so an unknown "TLS" protocol surfaces as
     * NoSuchAlgorithmException from getInstance.
     */
    private SSLContext sslContext = SSLContext.getInstance("TLS");
    private static KeyPinStore instance = null;

    private String filename = "usr/apps/jre1.7.0/lib/security/www_shop_example.pem";
    private KeyPinStore() throws CertificateException, IOException, KeyStoreException,
            NoSuchAlgorithmException, KeyManagementException
    {
        // Load CA's public key.
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        // A relative path, resolved against the process's working directory.
        InputStream caInput = new BufferedInputStream(new FileInputStream(filename));
        Certificate ca;
        try
        {
            ca = cf.generateCertificate(caInput);
        }
        finally
        {
            caInput.close();
        }

        // Create a KeyStore with CA public key
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty store that then holds only the "ca" entry.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CA public key in our KeyStore.
        String tmfAlgo = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgo);
        tmf.init(keyStore);

        // Finally, create sslContext with the TrustManager
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    public static synchronized KeyPinStore getInstance() throws CertificateException, IOException, KeyStoreException,
            NoSuchAlgorithmException, KeyManagementException
    {
        // If construction throws, instance stays null and the next call tries again.
        if (instance == null)
        {
            instance = new KeyPinStore();
        }
        return instance;
    }

    public SSLContext getContext()
    {
        return sslContext;
    }
}
