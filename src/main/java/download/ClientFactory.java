/*
 * Abstraction for producing a configured OkHttp client.
 */
package download;

import okhttp3.OkHttpClient;

public interface ClientFactory {
    OkHttpClient createClient();
}
