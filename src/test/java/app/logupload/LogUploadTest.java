package app.logupload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.log.Logger;

import config.ImageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** Report a problem's button (LogManager.uploadLog): today's log file goes to the server, with the toasts. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    @Test
    public void theLogFileIsUploadedAndAFailureIsTold() throws Exception {
        StandInServer server = new StandInServer();
        ImageConfig.setServerUrl(server.start(0));
        LogManager.Companion.getInstance();
        Logger.error(this, "Player", "source failed", new IllegalStateException("no url"));
        LogManager.Companion.getInstance().uploadLog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("日志开始上传，请稍后", ShadowToast.getTextOfLatestToast());
        await("日志上传成功");

        server.stop();
        LogManager.Companion.getInstance().uploadLog();
        await("日志上传失败");
        ImageConfig.setServerUrl(System.getProperty("app.server.url"));
    }

    private static void await(String text) throws InterruptedException {
        for (int i = 0; i < 300 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
