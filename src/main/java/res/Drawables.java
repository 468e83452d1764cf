package res;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class Drawables {
    private Drawables() {
    }

    public static final int navDefaultBackground = R.drawable.navDefaultBackground;
    public static final int navItemBackground = R.drawable.navItemBackground;
    public static final int navTabBackground = R.drawable.navTabBackground;
    public static final int posterIconNormal = R.drawable.posterIconNormal;
    public static final int posterIconSelected = R.drawable.posterIconSelected;
}
