package com.bratavio.plugin.playerplugin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;

import org.robolectric.RuntimeEnvironment;

import app.controller.ControllerManager;
import app.controller.FontManager;
import app.controller.LocationManager;
import app.network.SharedPrefsHelper;
import com.bratavio.plugin.playerplugin.logic.model.LocationInfo;
import config.ApiConfig;
import config.ImageConfig;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * MyApplication's start-up chain (PlayerInitializer -> IntentActionHandler "application_create") against the server
 * stand-in. Native graphics, so the downloaded font is really parsed. It waits for the whole chain (up to the upgrade
 * pre-download), so nothing of it runs on once the test app is gone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartUpChainTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        ImageConfig.setServerUrl(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        ImageConfig.setServerUrl(System.getProperty("app.server.url"));
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void startFillsControllerParamsFontLocationLogAndUpgradeAndASecondStartTheSameDayUsesTheSavedOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // controller params from /api/param: saved, read back by ControllerManager
        waitFor("controller params saved", () -> ControllerManager.Holder.getInstance().loadControllerModel() != null);
        assertEquals(1800000L, ControllerManager.Holder.getInstance().getCacheTime());
        assertEquals("欢迎使用，按菜单键查看更多", ImageConfig.getHeaderText());
        // the detail font: downloaded to filesDir/fonts and used as the cached typeface
        File font = new File(context.getFilesDir(), "fonts/custom_font.ttf");
        waitFor("font loaded", () -> FontManager.INSTANCE.getCachedTypeface() != null);
        assertTrue(font.length() > 0);
        assertTrue(FontManager.INSTANCE.getCachedTypeface() != Typeface.DEFAULT);
        // location from the IP service, saved with today's time
        waitFor("location saved", () -> SharedPrefsHelper.get(context, "LocationManager", "info", null) != null);
        LocationInfo saved = LocationManager.Companion.getInstance(context).getLocationInfo();
        assertEquals("上海市", saved.getCity());
        // the file logger keeps error lines in filesDir/logs
        app.log.Logger.error(this, "StartUpChainTest", "启动日志", null);
        File[] logs = new File(context.getFilesDir(), "logs").listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(java.nio.file.Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("E/StartUpChainTest: 启动日志"));
        // the upgrade the server offers is downloaded ahead
        waitFor("upgrade pre-downloaded", () -> new File(context.getFilesDir(), "download/playerplugin-5.6.0.apk").length() > 0);

        // second start the same day, server gone: the saved location answers at once, the controller params come
        // from the API cache
        server.stop();
        AtomicReference<LocationInfo> answer = new AtomicReference<>();
        LocationManager.Companion.getInstance(context).getLocation(info -> { answer.set(info); return kotlin.Unit.INSTANCE; });
        assertNotNull(answer.get());
        assertEquals(saved.getIp(), answer.get().getIp());
        SharedPrefsHelper.remove(context, ApiConfig.get(), "ApiControllerManager");
        ImageConfig.setTopTips(null);
        ControllerManager.Holder.getInstance().reset();
        waitFor("controller params from the cache", () -> ControllerManager.Holder.getInstance().loadControllerModel() != null);
        assertEquals("欢迎使用，按菜单键查看更多", ImageConfig.getHeaderText());
    }
}
