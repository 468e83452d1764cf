/*
 * Holds HTTP client settings behind a lazily created shared instance: 10 retries, a 15-second
 * timeout and an empty base URL, plus a header map shared across all instances.
 */
package http;

import java.util.HashMap;
import java.util.Map;

public class HttpConfig {

    private static volatile HttpConfig instance;
    private int timeoutSeconds;
    private int maxRetries;

    private static Map<String, String> headers;
    private final String tag = "HttpClient";

    private String baseUrl = "";

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built object,
     * and the locked recheck stops racing threads from each creating one.
     */
    public static HttpConfig getInstance() {
        if (instance == null) {
            synchronized (HttpConfig.class) {
                if (instance == null) {
                    instance = new HttpConfig();
                }
            }
        }
        return instance;
    }

    public HttpConfig() {
        maxRetries = 10;
        timeoutSeconds = 15;
        baseUrl = "";
    }

    public HttpConfig setBaseHeader(String value) {
        return putHeader("http_base_header", value);
    }

    public HttpConfig putHeader(String key, String value) {
        // The map is created on the first put, and a repeated key replaces its value; the shared
        // instance is returned for chaining.
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return HttpConfig.getInstance();
    }

}
