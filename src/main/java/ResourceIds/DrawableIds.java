package ResourceIds;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int aboutUs = R.drawable.aboutUs;
    public static final int clearCache = R.drawable.clearCache;
    public static final int defaultAvatar = R.drawable.defaultAvatar;
    public static final int deviceInfo = R.drawable.deviceInfo;
    public static final int helpCenter = R.drawable.helpCenter;
    public static final int settings = R.drawable.settings;
    public static final int upgrade = R.drawable.upgrade;
}
