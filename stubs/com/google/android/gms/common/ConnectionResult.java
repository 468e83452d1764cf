// Stand-in for play-services-basement's com.google.android.gms.common.ConnectionResult (not on Maven Central): the
// status code of a connection attempt, 0 for success, as app/lifecycle uses it.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + '}';
    }
}
