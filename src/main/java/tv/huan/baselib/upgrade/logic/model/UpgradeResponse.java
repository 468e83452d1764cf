/*
 * Serializable response body holding a result code, a list of Plugin entries, an encData string, a
 * message and a response time. code, data and msg are bound to the JSON keys code, data and
 * message. encData and responseTime carry no annotation, so Gson maps them by their field names.
 */
package tv.huan.baselib.upgrade.logic.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Description:对应的数据类
 */

public final class UpgradeResponse implements Serializable {

    @SerializedName(value = "code")
    private int code;
    @SerializedName(value = "data")
    private List<Plugin> data;
    private String encData;
    @SerializedName(value = "message")
    private String msg = "";
    private long responseTime;

    public final int getCode() {
        return this.code;
    }

    public final List<Plugin> getData() {
        return this.data;
    }

    public final String getEncData() {
        return this.encData;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final long getResponseTime() {
        return this.responseTime;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(List<Plugin> data) {
        this.data = data;
    }

    public final void setEncData(String encData) {
        this.encData = encData;
    }

    /**
     * A null message throws here. Gson fills fields by reflection and does not go through this
     * setter.
     */
    public final void setMsg(String msg) {
        Intrinsics.checkNotNullParameter(msg, "<set-?>");
        this.msg = msg;
    }

    public final void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}
