package ResourceIds;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class PlaceholderIds {
    private PlaceholderIds() {
    }

    public static final int defaultImage = R.drawable.defaultImage;
}
