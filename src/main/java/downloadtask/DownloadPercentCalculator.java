package downloadtask;

public abstract class DownloadPercentCalculator {
    /** Percent of done in total, cut to two decimals (33.33 for 1 of 3); 0 while the total is unknown. */
    public static double calculate(long done, long total) {
        if (total <= 0) return 0.0;
        return Math.floor(done * 10000.0 / total) / 100;
    }
}
