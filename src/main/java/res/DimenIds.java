package res;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class DimenIds {
    private DimenIds() {
    }

    public static final int otherSpace = R.dimen.otherSpace;
    public static final int plateSpace = R.dimen.plateSpace;
    public static final int videoOptionRowHeight = R.dimen.videoOptionRowHeight;
    public static final int videoOtherSpace = R.dimen.videoOtherSpace;
    public static final int videoPlateSpace = R.dimen.videoPlateSpace;
}
