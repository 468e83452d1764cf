package com.bratavio.plugin.playerplugin.ui;

import static com.bratavio.plugin.playerplugin.ui.SettingsActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavio.plugin.playerplugin.R;
import app.log.Logger;
import app.logupload.LogManager;

import config.ImageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** The screens Mine opens: device info rows, About's version line and items, report a problem's QR code and upload. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Test
    public void deviceInfoListsItsRows() throws Exception {
        DeviceInfoActivity a = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        assertNotNull(await(a, "型号"));
        assertNotNull(await(a, "设备号"));
        assertEquals(9, ((RecyclerView) a.findViewById(R.id.listGrid)).getAdapter().getItemCount());
    }

    @Test
    public void aboutShowsTheVersionAndItsItems() throws Exception {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertNotNull(await(a, "版本号：5.5.222"));
        assertNotNull(await(a, "当前版本5.5.222"));
        assertNotNull(await(a, "软件信息"));
    }

    @Test
    public void reportShowsTheQrCodeAndItsButtonUploadsTheLog() throws Exception {
        StandInServer server = new StandInServer();
        ImageConfig.setServerUrl(server.start(0));
        LogManager.Companion.getInstance();
        Logger.error(this, "Player", "source failed", null);
        ReportQuestionsActivity a = Robolectric.buildActivity(ReportQuestionsActivity.class).setup().get();
        ImageView qr = a.findViewById(R.id.posterImage);
        assertEquals(500, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        assertEquals("版本号:5.5.222", ((TextView) a.findViewById(R.id.durationText)).getText().toString());
        a.findViewById(R.id.actionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("日志开始上传，请稍后", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 300 && !"日志上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("日志上传成功", ShadowToast.getTextOfLatestToast());
        server.stop();
        ImageConfig.setServerUrl(System.getProperty("app.server.url"));
    }
}
