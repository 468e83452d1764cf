package ResourceIds;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class DimenIds {
    private DimenIds() {
    }

    public static final int episodePlateSpace = R.dimen.episodePlateSpace;
    public static final int keyboardKeySize = R.dimen.keyboardKeySize;
    public static final int navigationMarginStart = R.dimen.navigationMarginStart;
    public static final int navigationWidth = R.dimen.navigationWidth;
    public static final int platePagerPadding = R.dimen.platePagerPadding;
    public static final int platePagerPaddingNew = R.dimen.platePagerPaddingNew;
    public static final int plateSpace = R.dimen.plateSpace;
    public static final int videoTitleHeight = R.dimen.videoTitleHeight;
}
