/*
 * Holds the signed-in user in memory on one lazily built instance and keeps it in step with
 * LocalConfigManager's stored copy. setCurrentUserInfo is the main path: with a non-null user it
 * posts a login-success event, saves the user and starts a data sync. logout clears memory and
 * storage and posts a logout event. The field starts from the stored user without any event, while
 * autoLogin reloads that user through setCurrentUserInfo so listeners are told.
 */
package app.controller;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.bus.LiveDataBusEx;
import app.event.LoginResultEvent;
import app.sync.SyncDataUtils;
import app.log.Logger;

import com.bratavio.plugin.playerplugin.logic.model.UserInfo;

public final class LoginManager {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final LoginManager getInstance() {
            return (LoginManager) LoginManager.getInstanceLazy().getValue();
        }
    }

    static final class InstanceHolder extends Lambda implements Function0 {
        public static final InstanceHolder INSTANCE = new InstanceHolder();

        InstanceHolder() {
            super(0);
        }

        @Override
        public final LoginManager invoke() {
            return new LoginManager();
        }
    }

    /**
     * LazyThreadSafetyMode.SYNCHRONIZED means the first getInstance call builds the instance under
     * a lock and later calls return that same object.
     */
    private static final Lazy instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceHolder.INSTANCE);

    private UserInfo currentUserInfo = LocalConfigManager.INSTANCE.getUserInfo();

    public static LoginManager getInstance() {
        return Companion.getInstance();
    }

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    /**
     * When a stored user exists, returns true and runs the full setCurrentUserInfo path, which
     * saves the stored copy again.
     */
    public final boolean autoLogin() {
        UserInfo userInfo = LocalConfigManager.INSTANCE.getUserInfo();
        if (userInfo != null) {
            setCurrentUserInfo(userInfo);
            Logger.log(this, "LoginManager", "自动登录成功", false, null, 12, null);
            return true;
        } else {
            Logger.log(this, "LoginManager", "没有找到保存的用户信息，无法自动登录", false, null, 12, null);
            return false;
        }
    }

    public final UserInfo getCurrentUserInfo() {
        return this.currentUserInfo;
    }

    public final Long getUserId() {
        UserInfo it = getUserInfo();
        if (it == null) {
            return null;
        }
        return it.getUserId();
    }

    public final UserInfo getUserInfo() {
        return getCurrentUserInfo();
    }

    public final boolean isLoggedIn() {
        return getCurrentUserInfo() != null;
    }

    public final void logout() {
        setCurrentUserInfo(null);
        LocalConfigManager.INSTANCE.clearUserInfo();
        notifyLoginResult("已登出", 2, 0);
    }

    /**
     * An empty message skips the toast but still posts a LoginResultEvent; in this class state is
     * 0 from setCurrentUserInfo and 2 from logout, each with reason 0.
     */
    public final void notifyLoginResult(String message, int state, int reason) {
        Intrinsics.checkNotNullParameter(message, "message");
        if (message.length() > 0) {
            Logger.showToast(message);
        }
        Logger.log(this, "同步登录结果: ", null, false, null, 14, null);
        LiveDataBusEx.get().with(LoginResultEvent.class).setValue(new LoginResultEvent(message, state, reason));
    }

    /**
     * Passing null only clears the field, so logout does its own storage clearing and
     * notification.
     */
    public final void setCurrentUserInfo(UserInfo userInfo) {
        this.currentUserInfo = userInfo;
        if (userInfo != null) {
            notifyLoginResult("登录成功", 0, 0);
            LocalConfigManager.INSTANCE.saveUserInfo(userInfo);
            SyncDataUtils.INSTANCE.syncUserData();
        }
    }
}
