/*
 * Holds the app's single Volley RequestQueue in a static field and applies a shared tag and retry
 * policy to each request added through it. init builds the queue on an HTTP stack whose TLS
 * sockets trust only the certificate embedded in buildSslSocketFactory. init must run before
 * addRequest or cancelRequest, which use the queue without checking it; getVolleyQueue throws
 * instead, and havaInit lets callers check first.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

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

public class VolleyManager {

	/**
	 * Assigned only by init; calling init again replaces the queue.
	 */
	private static RequestQueue mQueue;

	private VolleyManager() {

	}

	public static void init(Context context) {
        // The first argument is a null URL rewriter, so request URLs are used unchanged.
        HurlStack stack = new HurlStack(null, buildSslSocketFactory());
        mQueue = Volley.newRequestQueue(context, stack);
	}
	public static boolean havaInit(){
		return mQueue != null;
	}
	public static synchronized RequestQueue getVolleyQueue() {
		// Fails loudly rather than returning null when init has not run.
		if (mQueue == null) {
			throw new RuntimeException("volley queue is not init yet");
		}
		return mQueue;
	}

	/**
	 * 添加网络请求
	 * 
	 * @param request
	 * @param tag
	 */
	public static void addRequest(Request<?> request, Object tag) {
		// An untagged request cannot be cancelled through cancelRequest.
		if (tag != null) {
			request.setTag(tag);
		}

		// request retry policy
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(100000, 2, 1.0f);
		request.setRetryPolicy(retryPolicy);

		// Throws NullPointerException if init has not run, because mQueue is still null.
		mQueue.add(request);
	}

	/**
	 * 取消tag下的所有请求
	 * 
	 * @param tag
	 */
	public static void cancelRequest(Object tag) {
		// Like addRequest, this needs init to have run first.
		mQueue.cancelAll(tag);
	}

    /**
     * Parses the embedded PEM certificate into a one-entry key store and builds a TLS socket
     * factory from it; if any listed exception occurs, it prints the stack trace and returns null.
     */
    public static SSLSocketFactory buildSslSocketFactory() {
        String cerificate = "-----BEGIN CERTIFICATE-----\n" +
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
        SSLSocketFactory ssSocketFactory = null;
        try {
            CertificateFactory cerificateFactory = CertificateFactory.getInstance("X.509");
            // The PEM text is ASCII, so the platform default charset does not change the bytes.
            InputStream caInput = new ByteArrayInputStream(cerificate.getBytes());
            Certificate ca;
            try {
                ca = cerificateFactory.generateCertificate(caInput);
            } finally {
                // Closing in finally releases the stream even when parsing throws.
                caInput.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty store; without this, setCertificateEntry throws
            // KeyStoreException.
            keyStore.load(null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Server chains are checked only against this single entry, not the system's trusted
            // authorities.
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered during the handshake.
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            ssSocketFactory = sslContext.getSocketFactory();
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
        // Still null here when any step above failed.
        return ssSocketFactory;
    }


}
