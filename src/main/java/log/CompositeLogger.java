/*
 * Fans each log line out to every added logger, in the order added. Instances come from the nested
 * Builder, which adds loggers and sets the enabled flag. isLoggable reports only that flag, which
 * starts false, and println forwards whatever its value.
 */
package log;

import java.util.ArrayList;
import java.util.List;


public class CompositeLogger implements Logger {

    private final List<Logger> loggers = new ArrayList<>();
    private boolean enabled = false;

    protected CompositeLogger() {
    }

    @Override
    public void println(int priority, String tag, String msg) {
        if (loggers == null) {
            return;
        }

        for (Logger logger : loggers) {
            logger.println(priority, tag, msg);
        }
    }

    @Override
    public boolean isLoggable() {
        return enabled;
    }

    public void addLogger(Logger logger) {
        // Null loggers are dropped so the forwarding loop never calls through null.
        if (logger != null) {
            loggers.add(logger);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static class Builder {

        private final CompositeLogger logger = new CompositeLogger();

        public Builder addLogger(Logger logger) {
            this.logger.addLogger(logger);
            return this;
        }

        /**
         * Each call returns the same object, so builder calls made afterward still change it.
         */
        public CompositeLogger build() {
            return logger;
        }

        public Builder setEnabled(boolean enabled) {
            logger.setEnabled(enabled);
            return this;
        }
    }

}
