/*
 * Tracks the current download state, handing out one lazily created instance per state kind and
 * swapping the current state on each update. Because the same instance is reused, updateState
 * overwrites that instance's progress, so any object previously obtained for that state sees the
 * new progress too.
 */
package download;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DownloadStateMachine {
    /**
     * Each provider builds its state on first access and returns that same object afterwards.
     */
    private final Lazy<DownloadState.DownloadingState> downloadingProvider =
            LazyKt.lazy(() -> new DownloadState.DownloadingState());
    private final Lazy<DownloadState.PendingState> pendingProvider =
            LazyKt.lazy(() -> new DownloadState.PendingState());
    private final Lazy<DownloadState.IdleState> idleProvider =
            LazyKt.lazy(() -> new DownloadState.IdleState());
    private final Lazy<DownloadState.CompletedState> completedProvider =
            LazyKt.lazy(() -> new DownloadState.CompletedState());
    private final Lazy<DownloadState.PausedState> pausedProvider =
            LazyKt.lazy(() -> new DownloadState.PausedState());
    private final Lazy<DownloadState.FailedState> failedProvider =
            LazyKt.lazy(() -> new DownloadState.FailedState());
    /**
     * A new machine starts idle, which creates that instance immediately.
     */
    private DownloadState state = getIdleState();

    public final DownloadState getCurrentState() {
        return state;
    }

    public final DownloadState.IdleState getIdleState() {
        return idleProvider.getValue();
    }

    public final DownloadState.PausedState getPausedState() {
        return pausedProvider.getValue();
    }

    public final DownloadState.DownloadingState getDownloadingState() {
        return downloadingProvider.getValue();
    }

    public final DownloadState.CompletedState getCompletedState() {
        return completedProvider.getValue();
    }

    public final DownloadState.FailedState getFailedState() {
        return failedProvider.getValue();
    }

    public final DownloadState.PendingState getPendingState() {
        return pendingProvider.getValue();
    }

    // Every state except idle counts as active
    public final boolean isActive() {
        // Reads the field once so all five checks test the same object.
        DownloadState current = state;
        return current instanceof DownloadState.DownloadingState ||
                current instanceof DownloadState.PendingState ||
                current instanceof DownloadState.CompletedState ||
                current instanceof DownloadState.PausedState ||
                current instanceof DownloadState.FailedState;
    }

    /**
     * Attaches the progress to the given state, makes it current and returns it, with no check on
     * which state came before; for example, updateState(getPausedState(), p) changes the progress
     * seen by every holder of the paused object.
     */
    public final DownloadState updateState(
            DownloadState newState,
            DownloadProgress progress
    ) {
        // Progress is set first, so once state points at newState its progress is already in
        // place.
        newState.setProgress(progress);
        state = newState;
        return newState;
    }

}
