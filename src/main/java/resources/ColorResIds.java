package resources;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class ColorResIds {
    private ColorResIds() {
    }

    public static final int navNormal = R.color.navNormal;
    public static final int navSelected = R.color.navSelected;
}
