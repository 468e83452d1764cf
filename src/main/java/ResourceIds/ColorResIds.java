package ResourceIds;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class ColorResIds {
    private ColorResIds() {
    }

    public static final int pauseIcon = R.drawable.pauseIcon;
    public static final int playIcon = R.drawable.playIcon;
}
