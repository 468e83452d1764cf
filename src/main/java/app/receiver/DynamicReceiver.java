package app.receiver;

import app.log.Logger;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public abstract class DynamicReceiver extends BroadcastReceiver {
    private final String tag = "BaseReceiver";
    private boolean registered;

    protected abstract List getActions();

    protected abstract List getDataSchemes();

    protected abstract String getDescription();

    public final void register() {
        IntentFilter intentFilter = new IntentFilter();
        List actions = getActions();
        // With no actions, nothing is registered and registered stays false.
        if (actions != null && !actions.isEmpty()) {
            Iterator it = actions.iterator();
            while (it.hasNext()) {
                intentFilter.addAction((String) it.next());
            }
            // Data schemes are added only alongside actions. Once a scheme is set, the filter
            // matches only intents whose data uses that scheme, so the actions are also registered
            // without it for broadcasts that carry no data.
            List dataSchemes = getDataSchemes();
            if (dataSchemes != null && !dataSchemes.isEmpty()) {
                ContextCompat.registerReceiver(Logger.getContext(this), this, new IntentFilter(intentFilter), ContextCompat.RECEIVER_NOT_EXPORTED);
                Iterator it2 = dataSchemes.iterator();
                while (it2.hasNext()) {
                    intentFilter.addDataScheme((String) it2.next());
                }
            }
            // Registered as not exported: system broadcasts and the app's own broadcasts are still delivered.
            ContextCompat.registerReceiver(Logger.getContext(this), this, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            // This is set only after registerReceiver returns without throwing.
            this.registered = true;
            Logger.info(this, this.tag, "注册" + getDescription() + "广播", false, null, 12, null);
        }
    }

    public final void unregister() {
        // Calling this before a successful register does nothing.
        if (this.registered) {
            try {
                Logger.info(this, this.tag, "注销" + getDescription() + "广播接收者", false, null, 12, null);
                // The registered flag is never cleared here. Exceptions from the platform call are
                // logged, not rethrown.
                Logger.getContext(this).unregisterReceiver(this);
            } catch (Exception e) {
                String tagName = this.tag;
                String message = e.getMessage();
                Intrinsics.checkNotNull(message);
                Logger.error(this, tagName, message, null, false, null, 28, null);
            }
        }
    }
}
