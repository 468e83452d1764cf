package res;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class R {
    public static final class id {
        public static final int errorText = com.bratavio.plugin.playerplugin.R.id.errorText;
        public static final int retryButton = com.bratavio.plugin.playerplugin.R.id.retryButton;
    }

    public static final class styleable {
        public static final int[] StateLayout = com.bratavio.plugin.playerplugin.R.styleable.StateLayout;
        public static final int StateLayout_emptyView = com.bratavio.plugin.playerplugin.R.styleable.StateLayout_emptyView;
        public static final int StateLayout_errorView = com.bratavio.plugin.playerplugin.R.styleable.StateLayout_errorView;
        public static final int StateLayout_loadingView = com.bratavio.plugin.playerplugin.R.styleable.StateLayout_loadingView;
    }
}
