/*
 * Stateless singleton factory that produces OkHttp clients with fixed timeouts.
 */
package download;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class DefaultClientFactory implements ClientFactory {
    public static final DefaultClientFactory INSTANCE = new DefaultClientFactory();

    @Override
    public OkHttpClient createClient() {
        // Each call builds a new client that allows 15 seconds to connect and 30 seconds per read
        // or write.
        return new OkHttpClient()
                .newBuilder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
    }

    private DefaultClientFactory() {
    }
}
