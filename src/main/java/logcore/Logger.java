package logcore;

/**
 * Where the app's log lines go besides logcat: the one printer set by setLogger (LogManager's composite of the
 * level filter and the file logger), which gets a line only while it is loggable.
 */
public final class Logger {

    private static volatile log.Logger logger;

    private Logger() {
    }

    public static void setLogger(log.Logger printer) {
        logger = printer;
    }

    public static void println(int priority, String tag, String msg) {
        log.Logger printer = logger;
        if (printer != null && printer.isLoggable()) {
            printer.println(priority, tag, msg);
        }
    }
}
