/*
 * On construction, collects device and display facts as label/value DeviceModel rows in a fixed
 * order and publishes the list once through getPages(). Values come from the AppInfo, NetworkInfo2
 * and DisplayInfo singletons, Build and a string resource, most of them read through the app
 * context.
 */
package com.bratavio.plugin.playerplugin.viewmodel;

import android.os.Build;

import com.bratavio.plugin.playerplugin.logic.model.DeviceModel;

import app.sync.AppInfo;
import app.sync.DisplayInfo;
import app.sync.NetworkInfo2;
import app.base.BaseViewModel;
import app.log.Logger;
import res.StringIds;

import java.util.ArrayList;

public final class DeviceInfoViewModel extends BaseViewModel {

    public DeviceInfoViewModel() {
        loadDeviceItems();
    }

    private void loadDeviceItems() {
        ArrayList items = new ArrayList();
        items.add(new DeviceModel("型号", AppInfo.INSTANCE.getModel()));
        String serialNumber = AppInfo.INSTANCE.getSerialNumber();
        // A null serial number becomes "", so the row still appears, with an empty value.
        items.add(new DeviceModel("设备号", serialNumber != null ? serialNumber : ""));

        items.add(new DeviceModel("IP地址", NetworkInfo2.INSTANCE.getIpAddress2(Logger.getAppContext(this))));
        // The two ABI fields are joined with ", ", for example "armeabi-v7a, armeabi".
        items.add(new DeviceModel("CPU", Build.CPU_ABI + ", " + Build.CPU_ABI2));

        items.add(new DeviceModel("MAC地址", NetworkInfo2.INSTANCE.getDeviceMac(Logger.getAppContext(this))));

        items.add(new DeviceModel("系统版本", "Android " + AppInfo.INSTANCE.getOsVersion()));

        // Width and height are joined with "*", for example "1920*1080".
        items.add(new DeviceModel("屏幕分辨率", DisplayInfo.INSTANCE.getScreenWidth(Logger.getAppContext(this))+"*"+DisplayInfo.INSTANCE.getScreenHeight(Logger.getAppContext(this))));
        // Density dpi and density scale are joined with ",", for example "320,2.0".
        items.add(new DeviceModel("密度及密度比" ,
                DisplayInfo.INSTANCE.getDensityDpi(Logger.getAppContext(this))+","+DisplayInfo.INSTANCE.getDensity(Logger.getAppContext(this))));

        // This row's value is a string resource, so it does not depend on the running device.
        items.add(new DeviceModel("适配资源", Logger.getResString(this, StringIds.adaptedResources)));

        getPages().setValue(items);
    }
}
