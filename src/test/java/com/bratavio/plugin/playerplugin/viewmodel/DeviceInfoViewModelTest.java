/*
 * Checks two view models whose loadItems() hands back a LiveData that the tests read straight away
 * with getValue(), without idling the looper. The device rows are checked for their labels and for
 * the values the screen qualifier fixes. The About items are checked for the version line built
 * from the package's versionName.
 */
package com.bratavio.plugin.playerplugin.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratavio.plugin.playerplugin.logic.model.AboutItemInfo;
import com.bratavio.plugin.playerplugin.logic.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Device info rows and the About items with the version line. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoViewModelTest {

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-hdpi") // 1920x1080 px
    public void deviceInfoListsTheDeviceRows() {
        List<String> labels = new ArrayList<>();
        // The rows come back untyped and are cast to DeviceModel: getType() is the row label and
        // getName() the value shown beside it.
        List<?> rows = new DeviceInfoViewModel().loadItems().getValue();
        for (Object o : rows) labels.add(((DeviceModel) o).getType());
        // List equality checks both the order and the count, so all nine labels must appear in
        // exactly this sequence.
        assertEquals(List.of("型号", "设备号", "IP地址", "CPU", "MAC地址", "系统版本", "屏幕分辨率", "密度及密度比", "适配资源"), labels);
        assertTrue(((DeviceModel) rows.get(5)).getName().startsWith("Android "));
        // The resolution row is width*height in pixels. With the qualifier above, 1280 dp at
        // hdpi's 1.5 scale gives 1920, so the value is expected to read like "1920*1080".
        assertTrue(((DeviceModel) rows.get(6)).getName().matches("\\d+\\*\\d+"));
        assertEquals("hdpi", ((DeviceModel) rows.get(8)).getName()); // the density bucket of the screen
    }

    @Test
    public void aboutShowsTheVersionFirst() throws Exception {
        // The expected version is read from the package manager of the Robolectric application, so
        // the check follows whatever versionName the build declares.
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        List<?> items = new AboutViewModel().loadItems().getValue();
        AboutItemInfo first = (AboutItemInfo) items.get(0);
        assertEquals("app_version", first.getType());
        // The first item's name is the fixed prefix joined directly to versionName, with no
        // separator.
        assertEquals("当前版本" + version, first.getName());
        assertEquals("app_info", ((AboutItemInfo) items.get(1)).getType());
    }
}
