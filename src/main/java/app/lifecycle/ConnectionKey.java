/*
 * Immutable value key built from an Api, its options and a scope string, for use in hash-based
 * lookups.
 */
package app.lifecycle;

import app.api.Api;
import com.google.android.gms.common.internal.Objects;

/**
 * ConnectionKey：由API对象、ApiOptions和作用域组成的键。
 */
public final class ConnectionKey {
    private final Api api; // API对象
    private final Api.ApiOptions apiOptions; // ApiOptions
    private final String scope; // 作用域
    private final int hash; // 预计算的哈希码

    /**
     * The hash is computed once from the same three fields that equals compares, and because they
     * are final it stays consistent with equals.
     */
    private ConnectionKey(Api api, Api.ApiOptions apiOptions, String scope) {
        this.api = api;
        this.apiOptions = apiOptions;
        this.scope = scope;
        // 计算哈希码
        this.hash = Objects.hash(api, apiOptions, scope);
    }

    public static ConnectionKey of(Api api, Api.ApiOptions apiOptions, String scope) {
        return new ConnectionKey(api, apiOptions, scope);
    }

    public final String getApiName() {
        return api.getName();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        if (!(o instanceof ConnectionKey)) return false;
        ConnectionKey other = (ConnectionKey) o;
        // Objects.equal accepts nulls, so two keys with null options or null scope match each
        // other; getApiName, by contrast, needs a non-null api.
        return Objects.equal(api, other.api) &&
                Objects.equal(apiOptions, other.apiOptions) &&
                Objects.equal(scope, other.scope);
    }

    // 返回预计算的哈希码
    @Override
    public final int hashCode() {
        return hash;
    }
}
