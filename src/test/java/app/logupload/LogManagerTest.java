package app.logupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.log.Logger;
import app.network.AppContextHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogManagerTest {

    @Test
    public void errorLinesOfTheAppLoggerGoToTodaysLogFileAndOldLogsAreRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app, app);
        File dir = new File(app.getFilesDir(), "logs");
        dir.mkdirs();
        File old = new File(dir, "20200101_app_1.0.txt");
        File other = new File(dir, "upload.dat");
        Files.write(old.toPath(), new byte[]{1});
        Files.write(other.toPath(), new byte[]{1});

        LogManager.Companion.getInstance();
        assertFalse(old.exists());
        assertTrue(other.exists());

        Logger.i(this, "Player", "started");
        Logger.error(this, "Player", "source failed", new IllegalStateException("no url"));
        File[] logs = dir.listFiles((d, name) -> name.endsWith(".txt"));
        assertEquals(1, logs.length);
        String text = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("E/Player: source failed"));
        assertTrue(text.contains("IllegalStateException: no url"));
        assertFalse(text.contains("started"));
    }
}
