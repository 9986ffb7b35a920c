package com.peltebex.peltebex.backend;

import java.lang.reflect.Field;
import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * OkHttp 2.7.5 + CertificatePinner under Robolectric.
 *
 * <p>OkHttp picks its Android platform because android-all contains
 * com.android.org.conscrypt.SSLParametersImpl. When a client has any CertificatePinner other than
 * CertificatePinner.DEFAULT, every TLS connection asks that platform for the socket factory's trust
 * manager (to clean the certificate chain before checking pins). It looks for a field
 * "sslParameters" of type com.android.org.conscrypt.SSLParametersImpl; under Robolectric the
 * factory is org.conscrypt's (ConscryptMode.ON, the default) or SunJSSE's (OFF), so it finds none,
 * returns null and the call dies with a NullPointerException in AndroidTrustRootIndex.get.
 *
 * <p>This shadow answers the same question for the factories that exist under Robolectric:
 * org.conscrypt's sslParameters.x509TrustManager, else the JVM's default trust manager (the one a
 * default-initialised SSLContext uses: javax.net.ssl.trustStore). Registered for every test in
 * src/test/resources/robolectric.properties; Robolectric then instruments just that one class.
 */
@Implements(className = "com.squareup.okhttp.internal.Platform$Android", isInAndroidSdk = false)
public class ShadowOkHttpAndroidPlatform {

    @Implementation
    public X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) {
        Object params = field(sslSocketFactory, "sslParameters");
        Object tm = params == null ? null : field(params, "x509TrustManager");
        if (tm instanceof X509TrustManager) return (X509TrustManager) tm;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager t : tmf.getTrustManagers()) {
                if (t instanceof X509TrustManager) return (X509TrustManager) t;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private static Object field(Object instance, String name) {
        for (Class<?> c = instance.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(instance);
            } catch (NoSuchFieldException ignored) {
                // try the superclass
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;   // e.g. a JDK-internal class not opened to us
            }
        }
        return null;
    }
}
