// Stand-in for a play-services-base internal class in com.google.android.gms.common.api.internal (not on Maven
// Central): a listener registration method (kept under the name the copy imports).
package com.google.android.gms.common.api.internal;

public class e_2 {
}
