/*
 * Mutable byte counters for one download, with a percentage derived on demand and forced to zero
 * when the total is unknown.
 */
package download;

import downloadtask.DownloadPercentCalculator;

public final class DownloadProgress {
    private long downloadedBytes;
    private long totalBytes;
    private boolean unknownTotal;

    /**
     * Starts at zero bytes with a known total.
     */
    public DownloadProgress() {
        this(0L, 0L, false);
    }

    public DownloadProgress(long downloadedBytes, long totalBytes, boolean unknownTotal) {
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.unknownTotal = unknownTotal;
    }

    public final long getDownloadedBytes() {
        return downloadedBytes;
    }

    public final long getTotalBytes() {
        return totalBytes;
    }

    /**
     * Delegates to DownloadPercentCalculator with the downloaded and total bytes; when
     * unknownTotal is set it returns 0.0 without looking at totalBytes, so 500 downloaded bytes
     * still report 0.0.
     */
    public final double getProgress() {
        if (unknownTotal) return 0.0;
        else return DownloadPercentCalculator.calculate(downloadedBytes, totalBytes);
    }

    /**
     * Appends a percent sign to the unrounded double, so a progress of 0.0 renders as "0.0%".
     */
    public final String getProgressText() {
        return getProgress() + "%";
    }

    public final boolean getUnknownTotal() {
        return unknownTotal;
    }

    public final void setUnknownTotal(boolean unknownTotal) {
        this.unknownTotal = unknownTotal;
    }

    public final void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public final void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
