// Stand-in for play-services-basement's com.google.android.gms.common.internal.Preconditions (Google's Maven only,
// not on Maven Central): the argument checks the library copies in util/core, app/tasks and app/lifecycle call.
package com.google.android.gms.common.internal;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }
}
