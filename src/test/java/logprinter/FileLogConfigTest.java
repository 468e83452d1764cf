package logprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.log.Logger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import log.CompositeLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileLogConfigTest {

    @Test
    public void errorLinesOfTheAppLoggerReachTheLogFileWhileItIsEnabled() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs/20261216_app_1.0.txt");
        CompositeLogger composite = new CompositeLogger.Builder()
                .addLogger(new LevelFilter.Builder().setLevel(6).setFilter(r -> r.getLevel() == 6).build())
                .addLogger(new FileLogConfig.Builder().setFilePath(file.getPath()).setLevel(6).setAppend(false)
                        .setMaxFileSize(200 * 1024).build())
                .setEnabled(true).build();
        logcore.Logger.setLogger(composite);

        Logger.i(this, "Player", "started");
        Logger.error(this, "Player", "source failed", new IllegalStateException("no url"));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("E/Player: source failed"));
        assertTrue(text.contains("IllegalStateException: no url"));
        assertFalse(text.contains("started"));

        composite.setEnabled(false);
        long length = file.length();
        Logger.error(this, "Player", "not written");
        assertEquals(length, file.length());
        logcore.Logger.setLogger(null);
    }
}
