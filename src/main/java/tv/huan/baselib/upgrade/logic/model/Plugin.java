/*
 * Immutable serializable record of one plugin: uuid, plugin code, version name and number, md5
 * string and url. The constructor throws if any string argument is null, so every string getter
 * returns non-null. The numeric version is a primitive and needs no check.
 */
package tv.huan.baselib.upgrade.logic.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Description:插件模型
 */

public final class Plugin implements Serializable {

    private final String md5;
    private final String pluginCode;
    private final String url;
    private final String uuid;
    private final String verName;
    private final long verNum;

    /**
     * The parameter order is uuid, pluginCode, verName, md5, url, verNum, which differs from the
     * field order, so positional calls must follow this list.
     */
    public Plugin(String uuid, String pluginCode, String verName, String md5, String url, long verNum) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(pluginCode, "pluginCode");
        Intrinsics.checkNotNullParameter(verName, "verName");
        Intrinsics.checkNotNullParameter(md5, "md5");
        Intrinsics.checkNotNullParameter(url, "url");
        this.uuid = uuid;
        this.pluginCode = pluginCode;
        this.verName = verName;
        this.md5 = md5;
        this.url = url;
        this.verNum = verNum;
    }

    public final String getMd5() {
        return this.md5;
    }

    public final String getPluginCode() {
        return this.pluginCode;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final String getVerName() {
        return this.verName;
    }

    public final long getVerNum() {
        return this.verNum;
    }
}
