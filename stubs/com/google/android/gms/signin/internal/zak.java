// Stand-in for play-services-base's com.google.android.gms.signin.internal.zak (not on Maven Central): a sign-in
// answer, its connection result and, when granted, the account access answer.
package com.google.android.gms.signin.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.e_2;

public final class zak {
    private final ConnectionResult connectionResult;
    private final e_2 response;

    public zak(ConnectionResult connectionResult, e_2 response) {
        this.connectionResult = connectionResult;
        this.response = response;
    }

    public ConnectionResult getConnectionResult() {
        return connectionResult;
    }

    public e_2 getResponse() {
        return response;
    }
}
