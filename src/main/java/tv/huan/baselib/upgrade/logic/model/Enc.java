/*
 * Serializable holder for one Device value, exposed through a plain getter and setter; it starts
 * null.
 */
package tv.huan.baselib.upgrade.logic.model;

import java.io.Serializable;

/**
 * Description:对应的数据类
 */

public final class Enc implements Serializable {

    private Device device;

    public final Device getDevice() {
        return this.device;
    }

    public final void setDevice(Device device) {
        this.device = device;
    }
}
