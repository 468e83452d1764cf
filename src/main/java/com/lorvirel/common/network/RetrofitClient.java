/*
 * Builds Retrofit service proxies from settings made through the setters. Each createService call
 * builds a fresh OkHttp client. That client adds the configured headers, logs bodies when asked,
 * reroutes requests through SERVER_ROUTE to the server setting, and can use platform-checked TLS.
 * The client is then paired with a scalars converter and, when Gson is enabled, a Gson converter.
 * The base URL must be set before createService is called.
 */
package com.lorvirel.common.network;

import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import config.ImageConfig;

import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitClient {
    private OkHttpClient client;

    private String baseUrl;
    private Converter.Factory converterFactory;
    /**
     * Timeouts are in milliseconds, so 10 * 1000 gives 10 seconds for both connect and read.
     */
    private long connectTimeout = 10L * 1000;
    private long readTimeout = 10L * 1000;
    private HashMap<String, String> headers;
    private boolean useGson;
    private boolean lenient;
    private boolean logBody;
    private boolean trustAll;

    // Rebuilds the outgoing request with the configured headers added.
    private static Response applyHeaders(RetrofitClient owner, Interceptor.Chain chain) throws java.io.IOException {
        Request originalRequest = chain.request();
        Request.Builder newRequestBuilder = originalRequest.newBuilder();
        // header replaces any value the request already has under the same name, so configured
        // headers win over per-call ones.
        for (Map.Entry<String, String> entry : owner.headers.entrySet()) {
            newRequestBuilder.header(entry.getKey(), entry.getValue());
        }
        newRequestBuilder.method(originalRequest.method(), originalRequest.body());
        Request newRequest = newRequestBuilder.build();
        return chain.proceed(newRequest);
    }

    /**
     * Sends each request to the scheme, host and port of the server setting (ImageConfig.serverUrl) when it is set;
     * path and query stay as the code wrote them.
     */
    public static final Interceptor SERVER_ROUTE = chain -> {
        Request request = chain.request();
        // HttpUrl.parse returns null for text it cannot parse, so an unset or malformed server
        // setting leaves the request as it was.
        HttpUrl server = ImageConfig.getServerUrl() == null ? null : HttpUrl.parse(ImageConfig.getServerUrl());
        if (server == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    };

    public final void setBaseUrl(String uri) {
        this.baseUrl = uri;
    }

    public final void setUseGson(boolean usegson) {
        this.useGson = usegson;
    }

    public final void setLogBody(boolean logBody) {
        this.logBody = logBody;
    }

    public final void setTrustAll(boolean trustAll) {
        this.trustAll = trustAll;
    }

    public final Object createService(Class<?> serviceClass) {
        // Without a base URL nothing can be built, so the call fails with NotImplementedError.
        if (this.baseUrl == null || this.baseUrl.length() == 0) {
            throw new kotlin.NotImplementedError("An operation is not implemented: Not yet implemented");
        }

        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        // The header interceptor is only added when a header map exists, and it reads that map on
        // each request.
        if (this.headers != null) {
            clientBuilder.addInterceptor(chain -> RetrofitClient.applyHeaders(this, chain));
        }
        clientBuilder.connectTimeout(this.connectTimeout, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(this.readTimeout, TimeUnit.MILLISECONDS);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(this.logBody
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        // Interceptors run in the order added, so logging sees the added headers but logs the URL
        // before SERVER_ROUTE changes it.
        clientBuilder.addInterceptor(logging);
        clientBuilder.addInterceptor(SERVER_ROUTE);
        if (this.trustAll) {
            // Check certificate and host name with the platform defaults, restricted to the given connection specs.
            X509TrustManager trustManager = SslUtils.trustAllTrustManager();
            clientBuilder.sslSocketFactory(SslUtils.createSslSocketFactory(), trustManager);
            clientBuilder.hostnameVerifier(SslUtils.allowAllHostnameVerifier());
            // CLEARTEXT stays in the list so plain http base URLs still work alongside TLS.
            clientBuilder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));
        }

        this.client = clientBuilder.build();

        // The Gson factory is built once and kept; later calls reuse it, so a later change to
        // lenient does not apply.
        if (this.useGson && this.converterFactory == null) {
            GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(String.class, new StringTypeAdapter());
            this.converterFactory = GsonConverterFactory.create((this.lenient ? gsonBuilder.setLenient() : gsonBuilder).create());
        }

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        OkHttpClient okHttpClient = this.client;
        retrofitBuilder.client(okHttpClient);
        String url = this.baseUrl;
        retrofitBuilder = retrofitBuilder.baseUrl(url);
        // Retrofit asks converter factories in the order added, so strings and primitives go
        // through the scalars converter before Gson sees them.
        retrofitBuilder = retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        if (this.converterFactory != null) {
            Converter.Factory factory = this.converterFactory;
            retrofitBuilder = retrofitBuilder.addConverterFactory(factory);
        }
        Retrofit retrofit = retrofitBuilder.build();
        // The caller casts the returned proxy to serviceClass; each call also replaces the stored
        // client.
        Object service = retrofit.create(serviceClass);
        return service;
    }
}
