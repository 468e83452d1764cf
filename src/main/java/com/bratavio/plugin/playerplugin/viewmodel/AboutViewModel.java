/*
 * On construction, builds four fixed "about" rows and publishes them once through getPages(). Each
 * row is an AboutItemInfo made from a key, a title and a subtitle.
 */
package com.bratavio.plugin.playerplugin.viewmodel;

import com.bratavio.plugin.playerplugin.logic.model.AboutItemInfo;

import app.sync.AppVersionInfo;
import app.base.BaseViewModel;
import app.log.Logger;

import java.util.ArrayList;

public final class AboutViewModel extends BaseViewModel {

    public AboutViewModel() {
        loadAboutItems();
    }

    private void loadAboutItems() {
        ArrayList items = new ArrayList();

        String currentVersion;
        // 获取当前版本号
        currentVersion = AppVersionInfo.getVersionName(Logger.getAppContext(this));
        // The version row is the only one whose text is computed: the current version name is
        // appended to its title. Its subtitle is a fixed string and is not checked against any
        // newer version.
        items.add(new AboutItemInfo(
                "app_version",
                "当前版本" + currentVersion,
                "已是最新版本"
        ));

        // The remaining rows pass "" as the subtitle.
        items.add(new AboutItemInfo(
                "app_info",
                "软件信息",
                ""
        ));

        items.add(new AboutItemInfo(
                "privacy_policy",
                "隐私政策",
                ""
        ));

        items.add(new AboutItemInfo(
                "user_agreement",
                "用户协议",
                ""
        ));

        getPages().setValue(items);
    }
}
