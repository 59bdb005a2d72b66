/*
 * Builds Retrofit service proxies, each over its own new OkHttpClient. Both factories add a BASIC
 * logger, an interceptor that stamps the current bearer token on every request, long timeouts and
 * no automatic retry. They then attach a Gson converter that uses MyApp's date format. create also
 * installs a TLS socket factory backed by the platform's default trust managers, while createSafe
 * pins the given SHA-256 hash to the given hosts instead. Setup errors are only printed, and the
 * client is built with whatever was configured before the failure.
 */
package com.garraro.adi.network.services;

import com.garraro.adi.MyApp;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.attrs.AppPreferences;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class ServiceGenerator
{
    public static <T> T create(final Class<T> service, final String endpoint)
    {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        try
        {
            // Set client logger
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // This is added before the auth interceptor, so it logs each request before the
            // Authorization header is set. BASIC level logs only the request and response lines.
            clientBuilder.interceptors().add(interceptor);

            // The token is read when each request is sent, so a token stored after the proxy was
            // created is still used. header() replaces any Authorization header already on the
            // request.
            clientBuilder.addInterceptor(chain -> {
                Request original = chain.request();
                Request.Builder builder = original.newBuilder().header("Authorization", AppPreferences.getInstance().getBearerToken()).method(original.method(), original.body());
                return chain.proceed(builder.build());
            });

            clientBuilder.readTimeout(180L, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
            clientBuilder.connectTimeout(180, TimeUnit.SECONDS);

            // With retries off, a dropped connection fails the call instead of OkHttp quietly
            // resending it, which matters for the POST calls.
            clientBuilder.retryOnConnectionFailure(false);

            SSLContext sslContext;

            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(null, null);
            // Trust the platform's default certificate authorities
            tmf.init((KeyStore) null);

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(ks, "keystore_pass".toCharArray());

            TrustManager[] trustManagers = tmf.getTrustManagers();
            sslContext.init(null, trustManagers, new SecureRandom());
            // OkHttp needs the X509TrustManager behind the socket factory, so the first manager
            // given to the context is passed here as well.
            clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
        }
        catch (KeyStoreException | KeyManagementException | UnrecoverableKeyException | NoSuchAlgorithmException | CertificateException |
                IOException e)
        {
            // Only logged: the builder keeps the settings applied so far, and the client falls
            // back to OkHttp's default TLS setup.
            e.printStackTrace();
        }

        Retrofit retrofit = new Retrofit.Builder().baseUrl(endpoint).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(MyApp.createDateFormat())).client(clientBuilder.build()).build();

        return retrofit.create(service);
    }

    public static <T> T createSafe(final Class<T> service, final String endpoint, final String url, final String certificate)
    {
        // Wraps the single host in an array so it is pinned as in the one-element case of the
        // array overload.
        return createSafe(service, endpoint, new String[]{url}, certificate);
    }

    public static <T> T createSafe(final Class<T> service, final String endpoint, final String[] hosts, final String certificate)
    {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        try
        {
            // Set client logger
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            clientBuilder.interceptors().add(interceptor);

            clientBuilder.addInterceptor(chain -> {
                Request original = chain.request();
                Request.Builder builder = original.newBuilder().header("Authorization", AppPreferences.getInstance().getBearerToken()).method(original.method(), original.body());
                return chain.proceed(builder.build());
            });

            clientBuilder.readTimeout(180L, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
            clientBuilder.connectTimeout(180, TimeUnit.SECONDS);

            clientBuilder.retryOnConnectionFailure(false);

            CertificatePinner certificatePinner = new CertificatePinner.Builder().build();
            // Pins are added only for one or two hosts, each against the same hash; for example,
            // certificate "abc" becomes pin "sha256/abc". With any other length the pinner stays
            // empty.
            if (hosts.length == 1)
            {
                certificatePinner = new CertificatePinner.Builder().add(hosts[0], "sha256/" + certificate).build();
            }
            else if (hosts.length == 2)
            {
                certificatePinner = new CertificatePinner.Builder().add(hosts[0], "sha256/" + certificate).add(hosts[1], "sha256/" + certificate).build();
            }
            clientBuilder.certificatePinner(certificatePinner);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Converter and client wiring are the same as in create, but no custom socket factory is
        // set here.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(endpoint).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(MyApp.createDateFormat())).client(clientBuilder.build()).build();

        return retrofit.create(service);
    }

}
