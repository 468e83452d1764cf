/*
 * Sign-in outcome callbacks: either a failure ConnectionResult, or an e_2 response together with
 * its set of granted scopes.
 */
package app.lifecycle;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

public interface SignInCallbacks {

	void onConnectionFailed(ConnectionResult result);

	void onAccessGranted(com.google.android.gms.common.internal.e_2 response, Set scopes);
}
