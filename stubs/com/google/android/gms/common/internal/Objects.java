// Stand-in for play-services-basement's com.google.android.gms.common.internal.Objects (Google's Maven only, not on
// Maven Central): the null-safe equality the library copies in util/core call.
package com.google.android.gms.common.internal;

public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
