/*
 * Catches a LifecycleCallback up to its FragmentLifecycleCallbackHost's current state by calling
 * the matching callbacks in order when run. A state above 0 brings onCreate, then 2 onStart, 3
 * onResume, 4 onStop and 5 onDestroy; a host at state 3 yields onCreate, onStart and onResume.
 */
package app.lifecycle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

final class FragmentLifecycleDispatchTask implements Runnable {
    final FragmentLifecycleCallbackHost owner;
    final LifecycleCallback callback;
    /**
     * Key of this callback's entry in the host's saved-state bundle, passed on to onCreate.
     */
    final String bundleKey;

    FragmentLifecycleDispatchTask(FragmentLifecycleCallbackHost owner, LifecycleCallback callback, String bundleKey) {
        this.owner = owner;
        this.callback = callback;
        this.bundleKey = bundleKey;
    }

    @Override
    public final void run() {
        // State is re-read before each step, so later steps follow any change made meanwhile.
        // onCreate gets the bundle under bundleKey, or null when nothing was saved.
        if (FragmentLifecycleCallbackHost.getLifecycleState(this.owner) > 0) {
            this.callback.onCreate(FragmentLifecycleCallbackHost.getSavedState(this.owner) != null ? FragmentLifecycleCallbackHost.getSavedState(this.owner).getBundle(this.bundleKey) : null);
        }
        // Each threshold is also met by every higher state, so a host at 5 replays every step from
        // onCreate to onDestroy.
        if (FragmentLifecycleCallbackHost.getLifecycleState(this.owner) >= 2) {
            this.callback.onStart();
        }
        if (FragmentLifecycleCallbackHost.getLifecycleState(this.owner) >= 3) {
            this.callback.onResume();
        }
        if (FragmentLifecycleCallbackHost.getLifecycleState(this.owner) >= 4) {
            this.callback.onStop();
        }
        if (FragmentLifecycleCallbackHost.getLifecycleState(this.owner) >= 5) {
            this.callback.onDestroy();
        }
    }
}
