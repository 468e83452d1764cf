/*
 * Host contract for lifecycle callbacks: store and look up callbacks by tag, expose the host
 * Activity, and start activities for a result.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragmentHost {
	LifecycleCallback getCallback(String tag, Class callbackType);

	void addCallback(String tag, LifecycleCallback callbackObject);

	Activity getHostActivity();

	void startActivityForResult(Intent intent, int requestCode);
}
