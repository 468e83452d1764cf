package app.lifecycle2;

import com.bratavio.plugin.playerplugin.R;

/**
 * Holds the resource ids that serve as keys for View.setTag.
 */
public abstract class TagKeys {

    // View tag key under which the saved-state owner is stored
    public static int ownerTag = R.id.owner_tag;
}
