package ResourceIds;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int loginActivityLayout = R.layout.login_activity_layout;
    public static final int mineFragment = R.layout.mine_fragment_layout;
}
