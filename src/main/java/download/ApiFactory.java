/*
 * Builds the ApiDownload Retrofit proxy on a given OkHttp client and base URL.
 */
package download;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiFactory {
    public static final ApiDownload createApi(OkHttpClient client, String baseUrl) {
        // Retrofit's builder rejects a missing base URL, and an absolute @Url argument replaces it
        // on each call.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(
                        GsonConverterFactory.create()
                )
                .build()
                .create(ApiDownload.class);
    }
}
