/*
 * The Builder collects a level and an optional predicate, and println checks both before handing a
 * line to LogcatLogger.
 */
package logprinter;

import java.util.function.Predicate;

import log.LogcatLogger;
import logcore.LogRecord;

/** Prints to logcat the lines at or above its level that its filter (if any) accepts. */
public class LevelFilter extends LogcatLogger {

    private final int level;
    private final Predicate<LogRecord> filter;

    private LevelFilter(Builder builder) {
        level = builder.level;
        filter = builder.filter;
    }

    @Override
    public void println(int priority, String tag, String msg) {
        // The && short-circuits, so a LogRecord is built only for lines at or above level and only
        // when a filter is set; a null filter accepts every line.
        if (priority >= level && (filter == null || filter.test(new LogRecord(priority, tag, msg)))) {
            super.println(priority, tag, msg);
        }
    }

    public static class Builder {
        /**
         * Defaults to 0, so without setLevel every android.util.Log priority (2 and up) passes.
         */
        private int level;
        private Predicate<LogRecord> filter;

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setFilter(Predicate<LogRecord> filter) {
            this.filter = filter;
            return this;
        }

        public LevelFilter build() {
            return new LevelFilter(this);
        }
    }
}
