/*
 * ApiClient base whose instances carry a fixed message saying the method is not supported by a
 * connectionless client.
 */
package app.lifecycle;

import app.api.ApiClient;

public abstract class ConnectionlessUnsupportedCall extends ApiClient {
    private final String message;

    public ConnectionlessUnsupportedCall(String unsupportedMessage) {
        // 参数未使用，始终使用固定提示文本
        message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }
}
