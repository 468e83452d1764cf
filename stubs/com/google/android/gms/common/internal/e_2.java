// Stand-in for a play-services-base internal class in com.google.android.gms.common.internal (not on Maven Central):
// the account access answer of a granted sign-in (kept under the name the copy imports).
package com.google.android.gms.common.internal;

public final class e_2 {
}
