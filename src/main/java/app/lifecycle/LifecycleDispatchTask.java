package app.lifecycle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Replays callback steps in ascending order up to the owner's current lifecycle state.
 */
final class LifecycleDispatchTask implements Runnable {
    final LifecycleCallbackHost owner;
    final LifecycleCallback callback;
    final String bundleKey;

    LifecycleDispatchTask(LifecycleCallbackHost owner, LifecycleCallback callback, String bundleKey) {
        this.owner = owner;
        this.callback = callback;
        this.bundleKey = bundleKey;
    }

    @Override
    public final void run() {
        // State is re-read before each step, so later steps follow any change made meanwhile.
        // onCreate gets the bundle under bundleKey, or null when there is no saved state.
        if (LifecycleCallbackHost.getLifecycleState(this.owner) > 0) {
            this.callback.onCreate(LifecycleCallbackHost.getSavedState(this.owner) != null ? LifecycleCallbackHost.getSavedState(this.owner).getBundle(this.bundleKey) : null);
        }
        if (LifecycleCallbackHost.getLifecycleState(this.owner) >= 2) {
            this.callback.onStart();
        }
        if (LifecycleCallbackHost.getLifecycleState(this.owner) >= 3) {
            this.callback.onResume();
        }
        if (LifecycleCallbackHost.getLifecycleState(this.owner) >= 4) {
            this.callback.onStop();
        }
        if (LifecycleCallbackHost.getLifecycleState(this.owner) >= 5) {
            this.callback.onDestroy();
        }
    }
}
