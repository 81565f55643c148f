/*
 * Keeps one process-wide Volley request queue whose HTTPS connections trust the certificate
 * embedded in buildSslSocketFactory. init builds the socket factory, wraps it in a HurlStack and
 * creates the queue, and havaInit and getVolleyQueue let callers check for it or fetch it.
 * addRequest tags a request, gives it a long retry policy and queues it, and cancelRequest cancels
 * every queued request with a given tag. init must run first, because addRequest and cancelRequest
 * use the queue without a null check.
 */
package com.valtevia.wuliuseller.NetService;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Http通信管理类
 */
public class VolleyManager {
    /**
     * Null until init runs; each later call to init replaces it with a newly created queue.
     */
    private static RequestQueue mQueue;

    private VolleyManager() {
    }

    public static void init(Context context) {
        // The null first argument means no URL rewriter, so each URL is requested exactly as
        // given.
        HurlStack hurlStack = new HurlStack(null, buildSslSocketFactory());
        mQueue = Volley.newRequestQueue(context, hurlStack);
    }

    public static boolean havaInit() {
        return mQueue != null;
    }

    /**
     * Unlike addRequest, this fails fast with a RuntimeException when init has not run yet.
     */
    public synchronized static RequestQueue getVolleyQueue() {
        if (mQueue == null) {
            throw new RuntimeException("volley queue is not init yet");
        }
        return mQueue;
    }

    /**
     * A null tag leaves whatever tag the request already had, and cancelRequest can only reach the
     * request through that tag.
     */
    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        // 100000 ms initial timeout, 2 retries, backoff multiplier 1.0. After each timeout Volley
        // adds timeout times multiplier, so the three attempts wait 100 s, 200 s and 400 s.
        request.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0f));
        mQueue.add(request);
    }

    public static void cancelRequest(Object tag) {
        // Cancels all requests in the queue whose tag equals this object, and Volley then calls
        // neither of their listeners.
        mQueue.cancelAll(tag);
    }

    /**
     * 构造一个ssl套接字工厂
     */
    public static SSLSocketFactory buildSslSocketFactory() {
        // Builds a TLS socket factory whose trust store holds only the embedded certificate, so
        // server chains that don't validate against it are rejected. It returns null, after
        // printing the stack trace, when any step throws one of the caught exceptions.
        SSLSocketFactory factory = null;
        String protocol = "TLS";

        String load = "-----BEGIN CERTIFICATE-----\n" +
                "MIIFbjCCBFagAwIBAgIQQyViJLuGS6DV+fNQGwwfMjANBgkqhkiG9w0BAQsFADBC\n" +
                "MQswCQYDVQQGEwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjEbMBkGA1UEAxMS\n" +
                "UmFwaWRTU0wgU0hBMjU2IENBMB4XDTE2MTExMTAwMDAwMFoXDTE3MTExMTIzNTk1\n" +
                "OVowGTEXMBUGA1UEAwwOKi5kYXR1b2R1aS5jb20wggEiMA0GCSqGSIb3DQEBAQUA\n" +
                "A4IBDwAwggEKAoIBAQDGD8N8mVCKp8meJwN4HY3DxxA/pSls8bE3Tw1oqwUrVSko\n" +
                "9wloV5Nq8vftcRp3MMluifZtJCurvoEfnOmAMAit+unZvBgGbmMNtYk5IEmbkxgl\n" +
                "9V0b1AT+FPS2FmE64CfEH239+0X+1QzP4czL9SxB6VO2EZ7aJH0LPilEunEhfeuM\n" +
                "UWuqj+8HdKj0jALrwRsqKF23xcWyLe+qTyOyOfEEO/b3EkUoTfys/8sBBEFvmj4d\n" +
                "NR2TYvrqL/Bm1pa12GDXz77tpIb3JnRAoYdSdU9ix830AxQJnf4lHYFmQNsxq7hD\n" +
                "zWmG3G3TJeX7grvYQWLZMSEatFkQOLo+K56d2endAgMBAAGjggKHMIICgzAnBgNV\n" +
                "HREEIDAegg4qLmRhdHVvZHVpLmNvbYIMZGF0dW9kdWkuY29tMAkGA1UdEwQCMAAw\n" +
                "KwYDVR0fBCQwIjAgoB6gHIYaaHR0cDovL2dwLnN5bWNiLmNvbS9ncC5jcmwwbwYD\n" +
                "VR0gBGgwZjBkBgZngQwBAgEwWjAqBggrBgEFBQcCARYeaHR0cHM6Ly93d3cucmFw\n" +
                "aWRzc2wuY29tL2xlZ2FsMCwGCCsGAQUFBwICMCAMHmh0dHBzOi8vd3d3LnJhcGlk\n" +
                "c3NsLmNvbS9sZWdhbDAfBgNVHSMEGDAWgBSXwidQnsLJ7AyIMsh8reKmAU/abzAO\n" +
                "BgNVHQ8BAf8EBAMCBaAwHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCMFcG\n" +
                "CCsGAQUFBwEBBEswSTAfBggrBgEFBQcwAYYTaHR0cDovL2dwLnN5bWNkLmNvbTAm\n" +
                "BggrBgEFBQcwAoYaaHR0cDovL2dwLnN5bWNiLmNvbS9ncC5jcnQwggEEBgorBgEE\n" +
                "AdZ5AgQCBIH1BIHyAPAAdgDd6x0reg1PpiCLga2BaHB+Lo6dAdVciI09EcTNtuy+\n" +
                "zAAAAVhSMFMKAAAEAwBHMEUCIQDQzqtJBI0p4TsjNc4Vh36ZlPRLDxSaTfulyWxZ\n" +
                "NmWgnAIgcc9fMCCf71Fp/B4l+pQheT7sE7hRD27RUX9FpxksVzEAdgBo9pj4H2SC\n" +
                "vjqM7rkoHUz8cVFdZ5PURNEKZ6y7T0/7xAAAAVhSMFRMAAAEAwBHMEUCIQDE0r9K\n" +
                "3y40WpiLeGNTqWumq6xUiITAeGwUbZxx4NzYSwIgcG2J7ahtomuNlq4X0T2lQuha\n" +
                "50UoVsuiYarb1gMEpMIwDQYJKoZIhvcNAQELBQADggEBAEFe6+XsATZQ1kNiuir6\n" +
                "Qkmig4ZUi/AT7FFBx/zK+jiX/6Pbaqzsk9bf6l5DVy/mVzNiscv9oiaEO+/zL1Fj\n" +
                "anDuiBI7wE3uzd/Dknl57TBDSCChjJ4jSk0bToCt8F5kbW808h4BJoC7Llx/5EKb\n" +
                "8KYfESXzPx0kpabveVtJ0ht4pyXWYIyF/vzDqn7fwNklfxbesNcp9u0TSuizUWJu\n" +
                "NuvbMhiiImEditBSuUKECImxv9C60sfaix/k2IWen48ldBBtb6v03tiCmIQh2Gh7\n" +
                "Pe/UzAwtX4V8PTk68lGlFMfOu92dwQNX2wqSIS938aPZJlE0cWcjzr/EX3ekPefU\n" +
                "Cso=\n" +
                "-----END CERTIFICATE-----";

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            InputStream caInput = new ByteArrayInputStream(load.getBytes());
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                // Closing in finally releases the stream even when parsing throws a
                // CertificateException, which then reaches the outer catch.
                caInput.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty keystore; setCertificateEntry throws
            // KeyStoreException on a keystore that was never loaded.
            keyStore.load(null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // The trust managers built here accept only chains that validate against the single
            // "ca" entry, not the platform's default trust store.
            tmf.init(keyStore);


            SSLContext ctx = SSLContext.getInstance(protocol);
            // Null key managers mean no client certificate is offered during the handshake.
            ctx.init(null, tmf.getTrustManagers(), new SecureRandom());
            factory = ctx.getSocketFactory();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Stays null if any caught exception occurred, and init then hands that null to HurlStack.
        return factory;
    }

}
