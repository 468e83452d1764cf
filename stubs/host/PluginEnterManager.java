// Stand-in for the Tencent Shadow plugin host's PluginEnterManager (served by no registry). Here the plugins are
// part of this APK: loading (any id but 1002/1005) is done at once; 1002 starts the activity and 1005 the service
// named by KEY_ACTIVITY_CLASSNAME with the KEY_EXTRAS bundle, by explicit intent. Then the loading view closes.
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.shadow.dynamic.host.EnterCallback;

public final class PluginEnterManager {
    private static final PluginEnterManager INSTANCE = new PluginEnterManager();
    private Application application;

    public static void init(Application app, boolean debug) {
        INSTANCE.application = app;
    }

    public static PluginEnterManager get() {
        return INSTANCE;
    }

    public void enter(Context context, long fromId, Bundle bundle, EnterCallback callback) {
        if (application == null) throw new IllegalStateException("PluginEnterManager.init was not called");
        if (fromId == 1002 || fromId == 1005) {
            String className = bundle.getString("KEY_ACTIVITY_CLASSNAME");
            if (className == null) {
                throw new IllegalArgumentException("no class for plugin " + bundle.getString("KEY_PLUGIN_PART_KEY"));
            }
            Intent intent = new Intent().setClassName(context, className);
            Bundle extras = bundle.getBundle("KEY_EXTRAS");
            if (extras != null) intent.putExtras(extras);
            if (fromId == 1005) {
                context.startService(intent);
            } else {
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        callback.onCloseLoadingView();
        callback.onEnterComplete();
    }
}
