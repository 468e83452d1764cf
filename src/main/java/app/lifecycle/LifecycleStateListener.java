/*
 * Receives lifecycle state numbers and saved instance-state bundles as they arrive.
 */
package app.lifecycle;

import android.os.Bundle;

public interface LifecycleStateListener {
void onStateChanged(int lifecycleState);
void onBundleReceived(Bundle savedInstanceState);
}
