package app.lifecycle2;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

/**
 * A lifecycle owner that also exposes its saved-state registry.
 */
public interface SavedStateOwner extends LifecycleOwner {

    /**
     * Returns the {@link SavedStateRegistry} of this owner.
     */
    SavedStateRegistry getSavedStateRegistry();
}
