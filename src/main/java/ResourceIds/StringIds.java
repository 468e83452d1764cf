package ResourceIds;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class StringIds {
    private StringIds() {
    }

    public static final int backToLogin = R.string.backToLogin;
    public static final int emailHint = R.string.emailHint;
    public static final int emailInvalid = R.string.emailInvalid;
    public static final int errorMessage = R.string.errorMessage;
    public static final int login = R.string.login;
    public static final int loginTitle = R.string.loginTitle;
    public static final int passwordHint = R.string.passwordHint;
    public static final int passwordInvalid = R.string.passwordInvalid;
    public static final int register = R.string.register;
    public static final int registerTitle = R.string.registerTitle;
    public static final int usernameHint = R.string.usernameHint;
    public static final int usernameInvalid = R.string.usernameInvalid;
}
