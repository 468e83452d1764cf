/*
 * Callback that receives a ConnectionResult when a connection attempt fails.
 */
package app.lifecycle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {

	void onConnectionFailed(ConnectionResult result);
}
