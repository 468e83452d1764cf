package app.lifecycle2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

/**
 * Controls the {@link SavedStateRegistry} of a {@link SavedStateOwner}.
 */
public final class SavedStateController {

    public static final Factory Companion = new Factory(null);

    /**
     * Create a new {@link SavedStateController} for the given {@link SavedStateOwner}.
     */
    public static final SavedStateController create(SavedStateOwner owner) {
        return Companion.create(owner);
    }

    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        public final SavedStateController create(SavedStateOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "owner");
            return new SavedStateController(owner, null);
        }
    }

    private final SavedStateRegistry savedStateRegistryController;
    private final SavedStateOwner owner;
    /**
     * Set by performAttach, so performRestore attaches only when that has not happened yet.
     */
    private boolean restored;

    private SavedStateController(SavedStateOwner owner) {
        this.owner = owner;
        // Each controller owns a new registry; it is not shared with the owner's other state.
        this.savedStateRegistryController = new SavedStateRegistry();
    }

    public SavedStateController(SavedStateOwner owner, DefaultConstructorMarker marker) {
        this(owner);
    }

    public final SavedStateRegistry getSavedStateRegistryController() {
        return this.savedStateRegistryController;
    }

    /**
     * Attaches this controller's {@link SavedStateRegistry}
     * to the lifecycle of the owner.
     * <p>
     * The owner must still be in its initialization stage.
     */
    public final void performAttach() {
        Lifecycle lifecycle = this.owner.getLifecycle();
        // Attaching later would add the observers after the owner has already moved past
        // INITIALIZED.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage".toString());
        }

        // Attachment is tied to the owner's lifecycle, so it must happen before any later
        // lifecycle state.
        lifecycle.addObserver(new Recreator(owner));
        savedStateRegistryController.performAttach$savedstate_release(lifecycle);
        restored = true;
    }

    /**
     * Restores the {@link SavedStateRegistry} from the given bundle,
     * attaching it first if that has not happened yet.
     * Must be called before the owner is started, otherwise
     * {@link IllegalStateException} is thrown.
     *
     * @see #performSave
     */
    public final void performRestore(Bundle bundle) {
        if (!restored) {
            performAttach();
        }
        Lifecycle lifecycle = owner.getLifecycle();
        // CREATED is still accepted; only STARTED or later is rejected.
        if (lifecycle.getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException(
                    "performRestore cannot be called when owner is "
                            + lifecycle.getCurrentState());
        }
        savedStateRegistryController.performRestore$savedstate_release(bundle);
    }

    /**
     * Saves {@link SavedStateRegistry} into
     * the passed Bundle.
     *
     * @param outBundle the bundle to save the state in
     */
    public final void performSave(Bundle outBundle) {
        // A null bundle fails here, before the registry is touched.
        Intrinsics.checkNotNullParameter(outBundle, "outBundle");
        this.savedStateRegistryController.performSave(outBundle);
    }
}
