/*
 * Retrofit suspend endpoint that fetches a file from a full URL with caller-supplied headers.
 */
package download;

import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiDownload {

    /**
     * Streaming leaves the response body unbuffered so it can be read piece by piece.
     */
    @Streaming
    @GET
    Object downloadFile(
            @Url String fileUrl,
            @HeaderMap Map<String, String> headers,
            Continuation<? super Response<ResponseBody>> continuation
    );
}
