// Stand-in for play-services-basement's com.google.android.gms.common.api.Status (not on Maven Central): the result
// status of an API call; app/lifecycle only hands it on to be turned into an exception.
package com.google.android.gms.common.api;

public final class Status {
}
