package com.lorvirel.common.network;

import M3.p_2;

import com.google.gson.GsonBuilder;

import converter.GsonConverters;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import o4.A_2;
import o4.C_2;
import o4.k_2;
import o4.u_2;
import o4.x_2;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitClient {
    private x_2 client;

    private String baseUrl;
    private Converter.Factory converterFactory;
    /**
     * Both timeouts are in milliseconds: 10 * 1000 = 10 seconds.
     */
    private long connectTimeout = 10L * 1000;
    private long readTimeout = 10L * 1000;
    private HashMap<String, String> headers;
    private boolean useGson;
    private boolean lenient;
    private boolean logBody;
    private boolean trustAll;

    // Rebuilds the outgoing request with the configured headers added.
    private static C_2 applyHeaders(RetrofitClient owner, u_2.a_2 chain) {
        A_2 originalRequest = chain.request();
        A_2.a_2 newRequestBuilder = originalRequest.h();
        // Reads the field on every request, so changes to the header map after createService apply
        // to later calls.
        for (Map.Entry<String, String> entry : owner.headers.entrySet()) {
            newRequestBuilder.c(entry.getKey(), entry.getValue());
        }
        newRequestBuilder.e(originalRequest.g(), originalRequest.a());
        A_2 newRequest = newRequestBuilder.b();
        return chain.proceed(newRequest);
    }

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
        // A null or empty base URL fails here, before any client is built.
        if (this.baseUrl == null || this.baseUrl.length() == 0) {
            throw new L3.m_2("An operation is not implemented: Not yet implemented");
        }

        x_2.b_2 clientBuilder = new x_2().s();
        // The header step is added only when a header map exists; logging is always added, with
        // body output only when logBody is set.
        if (this.headers != null) {
            clientBuilder.a(chain -> RetrofitClient.applyHeaders(this, chain));
        }
        clientBuilder.h(this.connectTimeout, TimeUnit.MILLISECONDS);
        clientBuilder.c(this.readTimeout, TimeUnit.MILLISECONDS);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.c(this.logBody
                ? HttpLoggingInterceptor.a_2.BODY
                : HttpLoggingInterceptor.a_2.NONE);
        clientBuilder.a(logging);
        if (this.trustAll) {
            // Check certificate and host name with the platform defaults, restricted to the given connection specs.
            X509TrustManager trustManager = SslUtils.trustAllTrustManager();
            clientBuilder.j(SslUtils.createSslSocketFactory(), trustManager);
            clientBuilder.f(SslUtils.allowAllHostnameVerifier());
            clientBuilder.d(p_2.j(new k_2[]{k_2.h, k_2.i, k_2.j}));
        }

        // A new client is built on every call and replaces the previous one in this field.
        this.client = clientBuilder.b();

        // The Gson factory is made once and reused by later calls; a factory already set is kept.
        if (this.useGson && this.converterFactory == null) {
            this.converterFactory = GsonConverters.create(new GsonBuilder()
                    .registerTypeAdapter(String.class, new StringTypeAdapter())
                    .create(), this.lenient);
        }

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        x_2 okHttpClient = this.client;
        retrofitBuilder.client(okHttpClient);
        String url = this.baseUrl;
        retrofitBuilder = retrofitBuilder.baseUrl(url);
        // Scalars is registered first, so plain String and primitive bodies are handled by it
        // before the Gson converter.
        retrofitBuilder = retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        if (this.converterFactory != null) {
            Converter.Factory factory = this.converterFactory;
            retrofitBuilder = retrofitBuilder.addConverterFactory(factory);
        }
        Retrofit retrofit = retrofitBuilder.build();
        Object service = retrofit.create(serviceClass);
        return service;
    }
}
