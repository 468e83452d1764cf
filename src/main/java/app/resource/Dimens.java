package app.resource;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class Dimens {
    private Dimens() {
    }

    public static final int bottomPadding = R.dimen.bottomPadding;
    public static final int leftPadding = R.dimen.leftPadding;
    public static final int topPadding = R.dimen.topPadding;
}
