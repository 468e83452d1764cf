// Stand-in for the Tencent Shadow plugin host's executors (served by no registry): one worker thread for entering plugins.
package host;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class PluginExecutors {
    private static final PluginExecutors INSTANCE = new PluginExecutors();
    private final Executor workExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "plugin-work");
        t.setDaemon(true);
        return t;
    });

    public static PluginExecutors get() {
        return INSTANCE;
    }

    public Executor getWorkExecutor() {
        return workExecutor;
    }
}
