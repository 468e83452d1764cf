package start;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's listener (pom.xml): before each test, a test JVM that has no uncaught-exception handler gets one that
 * prints. The app's crash reporter (Bugly), set when the app starts, hands an exception on to the handler it found
 * and ends the JVM only when there is none; so work that a finished test left running, failing in Robolectric's
 * torn-down environment, no longer ends the JVM under a later test.
 */
public class UncaughtPrinter extends RunListener {
    @Override
    public void testStarted(Description description) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.println("Uncaught in " + thread.getName() + ":");
                e.printStackTrace();
            });
        }
    }
}
