package res;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class StringIds {
    private StringIds() {
    }

    public static final int adaptedResources = R.string.adaptedResources;
}
