// Stand-in for play-services-basement's com.google.android.gms.common.internal.Objects (Google's Maven only, not on
// Maven Central): null-safe equality and hashing for the library copies in util/core and app/lifecycle.
package com.google.android.gms.common.internal;

public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        return java.util.Arrays.hashCode(values);
    }
}
