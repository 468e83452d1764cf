package app.resource;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int contentFragmentLayout = R.layout.content_fragment_layout;
}
