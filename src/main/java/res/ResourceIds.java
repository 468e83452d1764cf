/*
 * Groups login-screen ids into nested DimenIds, LayoutIds, StringIds and ViewIds classes; inside
 * package res those simple names otherwise mean the top-level classes of the same names, so
 * callers write ResourceIds.ViewIds and so on.
 */
package res;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class ResourceIds {
    public static final class DimenIds {
        public static final int keyboardKeySize = R.dimen.keyboardKeySize;
    }

    public static final class LayoutIds {
        public static final int loginActivityLayout = R.layout.login_activity_layout;
    }

    public static final class StringIds {
        public static final int backToLogin = R.string.backToLogin;
        public static final int emailHint = R.string.emailHint;
        public static final int emailInvalid = R.string.emailInvalid;
        public static final int login = R.string.login;
        public static final int loginTitle = R.string.loginTitle;
        public static final int passwordHint = R.string.passwordHint;
        public static final int passwordInvalid = R.string.passwordInvalid;
        public static final int register = R.string.register;
        public static final int registerTitle = R.string.registerTitle;
        public static final int usernameHint = R.string.usernameHint;
        public static final int usernameInvalid = R.string.usernameInvalid;
    }

    public static final class ViewIds {
        /**
         * The edtLogin* fields reuse detailSubtitle, detailTitle and detailNote, the same values
         * resources.ViewIds exposes under those names, so the login views are found by those ids.
         */
        public static final int edtLoginMail = R.id.detailSubtitle;
        public static final int edtLoginName = R.id.detailTitle;
        public static final int edtLoginPwd = R.id.detailNote;
    }
}
