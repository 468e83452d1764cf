package app.res;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class ResourceIds {
    public static final class Dimen {
        public static final int marginBottom = R.dimen.marginBottom;
        public static final int marginTop = R.dimen.marginTop;
    }
}
