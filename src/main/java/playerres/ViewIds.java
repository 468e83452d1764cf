package playerres;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int loadMoreTag = R.id.loadMoreTag;
}
