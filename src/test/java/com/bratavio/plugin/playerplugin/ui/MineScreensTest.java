/*
 * Checks three screens reached from Mine, each built directly with Robolectric. Device info is
 * expected to have nine rows, and About to show its version lines. The report screen is drawn into
 * a bitmap and its QR code is decoded with ZXing. The link's query values are compared with what
 * the app's own helpers report, and the upload button is pressed until the success toast appears.
 * Texts are awaited with the helpers from SettingsActivityTest, which keep idling the main looper
 * while view models load on IO.
 */
package com.bratavio.plugin.playerplugin.ui;

import static com.bratavio.plugin.playerplugin.ui.SettingsActivityTest.assertShownWhole;
import static com.bratavio.plugin.playerplugin.ui.SettingsActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavio.plugin.playerplugin.R;
import app.log.Logger;
import app.logupload.LogManager;
import app.sync.AppInfo;
import app.sync.NetworkInfo2;

import com.bratavio.plugin.playerplugin.logic.network.ApiService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import config.ImageConfig;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** The screens Mine opens: device info rows, About's version line and items, report a problem's QR code and upload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured with the real fonts; the QR code is read off the screen
public class MineScreensTest {

    @Test
    public void deviceInfoListsItsRows() throws Exception {
        DeviceInfoActivity a = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        assertNotNull(await(a, "型号"));
        assertNotNull(await(a, "设备号"));
        // Exactly nine rows in the device info list.
        assertEquals(9, ((RecyclerView) a.findViewById(R.id.listGrid)).getAdapter().getItemCount());
        assertShownWhole((TextView) await(a, "mdpi")); // 适配资源: the screen's density bucket
    }

    @Test
    public void aboutShowsTheVersionAndItsItems() throws Exception {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version shows twice, as "版本号：" and as "当前版本" followed by the same number.
        assertNotNull(await(a, "版本号：5.5.222"));
        assertNotNull(await(a, "当前版本5.5.222"));
        assertNotNull(await(a, "软件信息"));
    }

    @Test
    public void reportShowsTheQrCodeAndItsButtonUploadsTheLog() throws Exception {
        StandInServer server = new StandInServer();
        ImageConfig.setServerUrl(server.start(0));
        LogManager.Companion.getInstance();
        // An error entry is logged before the screen opens, so a log exists to upload.
        Logger.error(this, "Player", "source failed", null);
        Application app = RuntimeEnvironment.getApplication();
        // Overrides the package's versionName, which the screen is expected to show as 版本号：6.0.1
        // further down.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "6.0.1";
        // Before the window is made; the DPAD_CENTER below relies on the button holding focus out
        // of touch mode.
        Remote.outOfTouchMode();
        ReportQuestionsActivity a = Robolectric.buildActivity(ReportQuestionsActivity.class).setup().get();

        View screen = a.getWindow().getDecorView();
        // The whole decor view is drawn into an ARGB bitmap; native graphics mode makes these real
        // pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        // Pixels are turned into luminance, binarized and handed to QRCodeReader; decode throws if
        // no QR code is found.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shot.getWidth(), shot.getHeight(), pixels)))).getText();
        // The limit of 2 splits only at the first "?", so the page URL and the whole query stay
        // apart.
        String[] pageAndQuery = link.split("\\?", 2);
        assertEquals(ApiService.INSTANCE.getOTT_HTTP_URL() + "feedback.html", pageAndQuery[0]);
        Map<String, String> values = new HashMap<>();
        // Each pair is split at its first "=" and its value is URL-decoded as UTF-8; a pair
        // without "=" would throw here.
        for (String pair : pageAndQuery[1].split("&")) {
            String[] keyAndValue = pair.split("=", 2);
            values.put(keyAndValue[0], URLDecoder.decode(keyAndValue[1], "UTF-8"));
        }
        // the IP is this machine's own address (on the hosts here an IPv6 one with its %interface)
        assertEquals(Map.of("model", Build.MODEL, "dnum", AppInfo.INSTANCE.getDnum(), "ip", NetworkInfo2.INSTANCE.getIpAddress2(a),
                "mac", NetworkInfo2.INSTANCE.getDeviceMac(a), "address", "上海市", "netBand", "联通"), values);

        assertEquals("版本号：6.0.1", ((TextView) a.findViewById(R.id.durationText)).getText().toString());
        TextView upload = a.findViewById(R.id.actionButton);
        assertEquals("上传日志", upload.getText().toString());
        assertShownWhole(upload);
        Remote.press(a, KeyEvent.KEYCODE_DPAD_CENTER); // the button, the screen's one control, has the focus
        // The first toast shows at once, before the upload answers.
        assertEquals("日志开始上传，请稍后", ShadowToast.getTextOfLatestToast());
        // Up to 300 rounds of idle plus a 20 ms sleep, about 6 s of wall time, stopping as soon as
        // the success toast is the latest.
        for (int i = 0; i < 300 && !"日志上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("日志上传成功", ShadowToast.getTextOfLatestToast());
        server.stop();
        ImageConfig.setServerUrl(System.getProperty("app.server.url"));
    }
}
