package app.lifecycle;

import android.os.Bundle;

/**
 * The host's lifecycle state (0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed) and saved state,
 * which a LifecycleDispatchTask replays to a callback added late.
 */
final class LifecycleCallbackHost {
    int lifecycleState;
    Bundle savedState;

    static int getLifecycleState(LifecycleCallbackHost host) {
        return host.lifecycleState;
    }

    static Bundle getSavedState(LifecycleCallbackHost host) {
        return host.savedState;
    }
}
