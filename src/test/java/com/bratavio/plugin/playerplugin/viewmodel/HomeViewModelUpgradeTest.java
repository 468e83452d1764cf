/*
 * Runs the upgrade check used by the Home, Mine and About pages, HomeViewModel.checkUpgrade,
 * against a StandInServer. Each test serves a temporary copy of the server's JSON data with one
 * text replaced. check() waits for the callback and returns its message and UpgradeAppInfo, and
 * that info is then shown in an UpgradeDialog. The last test first lets UpgradeManager download
 * the APK, then checks how cancelling the dialog writes a time that LocalConfigManager measures a
 * six-hour quiet period against.
 */
package com.bratavio.plugin.playerplugin.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.controller.LocalConfigManager;
import app.controller.UpgradeManager;
import app.network.AppContextHolder;
import app.network.SharedPrefsHelper;
import app.upgrade.UpgradeDialog;
import com.bratavio.plugin.playerplugin.R;
import com.bratavio.plugin.playerplugin.db.XCVideoDataBase;
import com.bratavio.plugin.playerplugin.logic.model.UpgradeAppInfo;
import config.ImageConfig;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * The upgrade check as Home, Mine and About run it (HomeViewModel.checkUpgrade, then UpgradeDialog) against the
 * server stand-in, its data file edited per case. A plain Application: MyApplication's start chain stays out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeViewModelUpgradeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by serve(), which every test calls before tearDown stops it.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Registers the plain Application with AppContextHolder, because MyApplication's start
        // chain does not run here.
        AppContextHolder.init(app, app);
        XCVideoDataBase.setInstance(null); // the API cache of this test's app
    }

    @After
    public void tearDown() {
        server.stop();
        ImageConfig.setServerUrl(System.getProperty("app.server.url"));
    }

    /** Starts the stand-in on its data file with one text replaced. */
    private void serve(String from, String to) throws Exception {
        // Edits a temporary copy so the shared data file stays untouched. The replace is a literal
        // substring swap across the whole file.
        Path data = Files.createTempFile("server-data", ".json");
        Files.writeString(data, Files.readString(Paths.get("stubs/stubs/server/server-data.json")).replace(from, to));
        // The property points the new server at the copy only while it is built and started. The
        // property is cleared and the copy deleted straight after, so the data must be read during
        // start.
        System.setProperty("stubs.server.data", data.toString());
        server = new StandInServer();
        ImageConfig.setServerUrl(server.start(0));
        System.clearProperty("stubs.server.data");
        Files.delete(data);
    }

    /** Runs checkUpgrade and returns the message and the info it reports. */
    private static Object[] check(boolean silent) throws Exception {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // A new HomeViewModel is built for each check. The callback returns Unit.INSTANCE because
        // it implements a Kotlin function type.
        new HomeViewModel().checkUpgrade(silent, (msg, info) -> { answer.set(new Object[]{msg, info}); return Unit.INSTANCE; });
        Await.until(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void aServerWithNoNewerVersionSaysSo() throws Exception {
        // This lowers the server's appVersionCode from 5600 to 5522, which the test expects not to
        // be newer than the installed app. The info is therefore null.
        serve("\"appVersionCode\": 5600", "\"appVersionCode\": 5522");
        Object[] answer = check(false);
        // A non-silent check shows this toast before the answer arrives.
        assertEquals("正在检查更新…", ShadowToast.getTextOfLatestToast());
        assertEquals("当前已是最新版本", answer[0]);
        assertNull(answer[1]);
    }

    @Test
    public void aForcedUpgradeShowsItsMessageWithNoCancelAndTheBackKeyKeepsIt() throws Exception {
        serve("\"force\": false", "\"force\": true");
        // Index 1 of the answer is the UpgradeAppInfo, and the forced flag it carries drives the
        // dialog's layout.
        UpgradeDialog dialog = new UpgradeDialog(Robolectric.buildActivity(Activity.class).setup().get(), (UpgradeAppInfo) check(false)[1]);
        dialog.show();
        assertEquals("1. 新增短剧频道\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))); // back swallowed
        assertTrue(dialog.isShowing());
    }

    @Test
    public void homeAsksOnceThePreDownloadedApkIsValidAndCancelKeepsItQuietForSixHours() throws Exception {
        serve("", "");
        // Starts the background check that downloads the APK into files/download, then waits until
        // the versioned file exists.
        UpgradeManager.Companion.getInstance().startUpgradeCheck();
        Await.until(() -> new File(app.getFilesDir(), "download/playerplugin-5.6.0.apk").exists());
        // No cancel time has been saved yet, so the tip counts as expired and the dialog may be
        // shown.
        assertTrue(LocalConfigManager.INSTANCE.isUpgradeTipExpired());
        // The silent check still reports the info that the dialog needs.
        UpgradeDialog dialog = new UpgradeDialog(Robolectric.buildActivity(Activity.class).setup().get(), (UpgradeAppInfo) check(true)[1]);
        dialog.show();
        // Cancelling closes the dialog and saves upgradeDialogTipsTime, which makes the tip count
        // as not expired.
        dialog.findViewById(R.id.cancel).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(LocalConfigManager.INSTANCE.isUpgradeTipExpired());
        long saved = SharedPrefsHelper.getLong(app, "MyApplication", "upgradeDialogTipsTime", 0L);
        // 6 * 3600_000 is 21,600,000 ms, or six hours. Moving the saved time back by that plus one
        // millisecond puts it just past the window, so the tip expires again.
        SharedPrefsHelper.put(app, "MyApplication", "upgradeDialogTipsTime", saved - 6 * 3600_000L - 1);
        assertTrue(LocalConfigManager.INSTANCE.isUpgradeTipExpired());
    }
}
