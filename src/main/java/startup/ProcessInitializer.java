package startup;

import android.app.Application;

/**
 * Per-process set-up run from MyApplication.attachBaseContext, before onCreate. The app runs in a single process
 * and nothing in it asks for work at this point, so attaching does nothing.
 */
public final class ProcessInitializer {
    private ProcessInitializer() {
    }

    public static void attach(Application application) {
    }
}
