/*
 * Closed set of download states: the private constructor limits subclasses to the nested classes,
 * each carrying a name and a progress snapshot.
 */
package download;

public abstract class DownloadState {

    private String name = "";

    /**
     * Defaults to zero bytes with a known total until setProgress replaces it.
     */
    private DownloadProgress progress = new DownloadProgress(0L, 0L, false);

    private DownloadState() {
    }

    /**
     * Stores the reference as given, so later changes to that DownloadProgress show through this
     * state.
     */
    public final void setProgress(DownloadProgress progress) {
        this.progress = progress;
    }

    public static final class DownloadingState extends DownloadState {
        public DownloadingState() {
            super();
        }
    }

    public static final class PendingState extends DownloadState {
        public PendingState() {
            super();
        }
    }

    public static final class IdleState extends DownloadState {
        public IdleState() {
            super();
        }
    }

    public static final class CompletedState extends DownloadState {
        public CompletedState() {
            super();
        }
    }

    public static final class PausedState extends DownloadState {
        public PausedState() {
            super();
        }
    }

    public static final class FailedState extends DownloadState {
        public FailedState() {
            super();
        }
    }
}
