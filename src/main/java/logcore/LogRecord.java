package logcore;

/** One log line as the printers' filters see it; level is an android.util.Log priority. */
public final class LogRecord {

    private final int level;
    private final String tag;
    private final String msg;

    public LogRecord(int level, String tag, String msg) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
    }

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getMsg() {
        return msg;
    }
}
