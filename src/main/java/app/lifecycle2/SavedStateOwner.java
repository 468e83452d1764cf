package app.lifecycle2;

import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.SavedStateRegistry;

/**
 * A lifecycle owner that also exposes its saved-state registry.
 */
public interface SavedStateOwner extends SavedStateRegistryOwner {

    /**
     * Returns the {@link SavedStateRegistry} of this owner.
     */
    SavedStateRegistry getSavedStateRegistry();
}
