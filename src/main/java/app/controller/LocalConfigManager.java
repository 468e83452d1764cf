/*
 * Persists small local settings through SharedPrefsHelper for the single INSTANCE. It offers typed
 * get and save by key, a JSON-serialized UserInfo under "localUserInfo", and a timestamp under
 * "upgradeDialogTipsTime" that decides when an upgrade tip is due again. Each call fetches the app
 * context from Logger and passes TAG, so every value here goes through the same TAG.
 */
package app.controller;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import util.JsonUtil;
import app.network.SharedPrefsHelper;
import app.log.Logger;

import com.bratavio.plugin.playerplugin.MyApplication;
import com.bratavio.plugin.playerplugin.logic.model.UserInfo;

public final class LocalConfigManager {
    /**
     * Set once in the static block to the simple class name of MyApplication; every
     * SharedPrefsHelper call in this class passes it along with the key.
     */
    private static final String TAG;
    public static final LocalConfigManager INSTANCE = new LocalConfigManager();

    public final void clearUserInfo() {
        SharedPrefsHelper.remove(Logger.getAppContext(this), TAG, "localUserInfo");
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return SharedPrefsHelper.getBoolean(Logger.getAppContext(this), TAG, key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        int value = SharedPrefsHelper.getInt(Logger.getAppContext(this), TAG, key, defaultValue);
        Logger.log(this, "LocalConfigManager", "commonGetIntConfig " + ("key=" + key + " value=" + value), false, null, 12, null);
        return value;
    }

    public final void saveConfig(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPrefsHelper.put(Logger.getAppContext(this), TAG, key, value);
        Logger.log(this, "LocalConfigManager", "commonSaveConfig " + ("key=" + key + " value=" + value), false, null, 12, null);
    }

    public final String getTag() {
        return TAG;
    }

    static {
        String simpleName = MyApplication.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        TAG = simpleName;
    }

    private LocalConfigManager() {
    }

    /**
     * Returns null when nothing is stored or the stored string is empty; otherwise it parses the
     * JSON that saveUserInfo wrote.
     */
    public final UserInfo getUserInfo() {
        String json = SharedPrefsHelper.getString(Logger.getAppContext(this), TAG, "localUserInfo", null);
        if (!TextUtils.isEmpty(json)) {
            return (UserInfo) JsonUtil.fromJson(json, UserInfo.class);
        }
        return null;
    }

    public final boolean isUpgradeTipExpired() {
        long lastTipsTime = SharedPrefsHelper.getLong(Logger.getAppContext(this), TAG, "upgradeDialogTipsTime", 0L);
        long currentTime = System.currentTimeMillis();
        // 21600000 ms is six hours. With no saved time the default 0 makes this true; a tip saved
        // five hours ago gives 18000000, which is not above the limit, so the result is false.
        return currentTime - lastTipsTime > 21600000;
    }

    public final void saveUserInfo(UserInfo userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        String json = JsonUtil.toJson(userInfo);
        SharedPrefsHelper.put(Logger.getAppContext(this), TAG, "localUserInfo", json);
    }

    public final void saveUpgradeDialogTipsTime() {
        SharedPrefsHelper.put(Logger.getAppContext(this), TAG, "upgradeDialogTipsTime", System.currentTimeMillis());
    }
}
