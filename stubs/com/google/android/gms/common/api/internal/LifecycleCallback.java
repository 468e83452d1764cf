// Stand-in for play-services-basement's com.google.android.gms.common.api.internal.LifecycleCallback (not on Maven
// Central): the hooks a host replays in lifecycle order (app/lifecycle/LifecycleDispatchTask); subclasses override them.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class LifecycleCallback {
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
