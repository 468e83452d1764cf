package app.plugin.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.network.AppContextHolder;
import host.PluginEnterManager;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.lanbefen.base_lib.irouter.Router;
import tv.lanbefen.base_lib.irouter.RouterManager;
import tv.lanbefen.base_lib.irouter.listener.StartCallback;

@RunWith(RobolectricTestRunner.class)
public class PluginRouteLoaderTest {
    private static final String DETAIL = "com.bratavio.plugin.playerplugin.ui.VideoDetailNewActivity";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app, app);
        PluginEnterManager.init(app, false);
        Router.init(new PluginRouteLoader());
        File zip = new File(app.getFilesDir(), "plugins/player.zip");
        zip.getParentFile().mkdirs();
        zip.createNewFile();
        RouterManager.register("player", () -> Collections.singletonMap("detail", DETAIL));
    }

    /** Waits for the route's afterStart or onError; returns the error, or null when it started. */
    private Exception route(String path) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Exception> error = new AtomicReference<>();
        Router.startActivity(path, new StartCallback() {
            @Override public void afterStart() { done.countDown(); }
            @Override public void onError(Exception e) { error.set(e); done.countDown(); }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return error.get();
    }

    @Test
    public void routeStartsTheNamedActivityWithItsExtras() throws Exception {
        assertNull(route("player/detail?videoId=42&from=home"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DETAIL, intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra("videoId"));
        assertEquals("home", intent.getStringExtra("from"));
    }

    @Test
    public void unknownRouteOrMissingPluginZipStartsNothing() throws Exception {
        assertNotNull(route("player/nowhere"));
        assertTrue(route("other/detail").getMessage().contains("未找到plugin apk"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
