package res;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class Strings {
    private Strings() {
    }

    public static final int posterLabelNormal = R.string.posterLabelNormal;
    public static final int posterLabelSelected = R.string.posterLabelSelected;
}
