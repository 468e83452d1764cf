// Stand-in for play-services-basement's com.google.android.gms.common.Feature (not on Maven Central): a feature a
// client call needs; app/lifecycle only passes it around.
package com.google.android.gms.common;

public final class Feature {
}
