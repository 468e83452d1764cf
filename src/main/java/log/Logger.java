package log;

/*
注入日志打印的接口
 */
/**
 * 
 * @see CompositeLogger.Builder
 * @see LogcatLogger
 */
public interface Logger {

    /**
     * LogcatLogger passes priority straight to Log.println, so it takes android.util.Log levels.
     */
    void println(int priority, String tag, String msg);

    /**
     * 是否可打印log
     */
    boolean isLoggable();
}
