/*
 * Starts player initialization for a given action string on a lazily created single instance.
 * startInitService either hands the action straight to IntentActionHandler or starts
 * InitializeService with it, depending on the app's target SDK and the device's SDK.
 */
package app.controller;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bratavio.plugin.playerplugin.service.InitializeService;
import com.bratavio.plugin.playerplugin.service.IntentActionHandler;

public final class PlayerInitializer {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final PlayerInitializer getInstance() {
            return (PlayerInitializer) PlayerInitializer.getInstanceLazy().getValue();
        }
    }

    static final class InstanceHolder extends Lambda implements Function0 {
        public static final InstanceHolder INSTANCE = new InstanceHolder();

        InstanceHolder() {
            super(0);
        }

        @Override
        public final PlayerInitializer invoke() {
            return new PlayerInitializer(null);
        }
    }

    /**
     * Built on the first getInstance call under a lock, then shared.
     */
    private static final Lazy instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceHolder.INSTANCE);

    public PlayerInitializer(DefaultConstructorMarker marker) {
        this();
    }

    private PlayerInitializer() {
    }

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    public final void startInitService(Context applicationContext, String initAction) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        Intrinsics.checkNotNullParameter(initAction, "initAction");

        // Both must be 26 or higher; targetSdk 25 on an API 30 device, or targetSdk 26 on an API
        // 25 device, takes the startService branch.
        boolean targetsOreo = applicationContext.getApplicationInfo().targetSdkVersion >= 26 && Build.VERSION.SDK_INT >= 26;
        if (targetsOreo) {
            // API 26 and later restrict starting services from the background for apps targeting
            // 26+, so here an Intent carrying only the action is handed to the handler in process.
            IntentActionHandler.Companion.getInstance(applicationContext).onIntent(new Intent(initAction));
        } else {
            Intent intent = new Intent(applicationContext, InitializeService.class);
            intent.setAction(initAction);
            applicationContext.startService(intent);
        }
    }
}
