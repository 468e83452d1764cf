package res;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class Dimens {
    private Dimens() {
    }

    public static final int episode_padding_end = R.dimen.episode_padding_end;
    public static final int episode_padding_start = R.dimen.episode_padding_start;
    public static final int history_extra_height = R.dimen.history_extra_height;
}
