/*
 * Opens HomeActivity against a StandInServer out of touch mode and moves to the 我的 tab with remote
 * keys. It checks that each function cell's name is shown whole, then that OK on the account box,
 * on 设置 and on 设备信息 each starts the right activity. Every press goes through the window via
 * Remote, so real focus search picks each move. The server URL is restored in finally even when an
 * assertion fails.
 */
package com.bratavio.plugin.playerplugin.ui;

import static com.bratavio.plugin.playerplugin.ui.SettingsActivityTest.assertShownWhole;
import static com.bratavio.plugin.playerplugin.ui.SettingsActivityTest.await;
import static com.bratavio.plugin.playerplugin.ui.SettingsActivityTest.cell;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bratavio.plugin.playerplugin.R;

import config.ImageConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StandInServer;

/** The Mine page (Home tab 我的): the function grid of function.json with whole names, OK on a cell opens its screen, the account box as a guest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured with the real fonts
public class MinePageTest {

    @Test
    public void cellsOpenTheirScreensAndTheGuestBoxOpensLogin() throws Exception {
        StandInServer server = new StandInServer();
        ImageConfig.setServerUrl(server.start(0)); // Home's tabs
        try {
            // Must come before the activity is built so that its window starts out of touch mode.
            Remote.outOfTouchMode();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            await(home, "推荐");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the first server tab takes focus
            Remote.press(home, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP); // to 我的
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the page switches
            for (String name : new String[] {"清除缓存", "设置", "关于我们", "问题反馈", "检查更新", "设备信息"}) {
                // Each cell name must be visible, unclipped, on one line and not ellipsized, as
                // measured with the native fonts.
                assertShownWhole((TextView) await(home, name));
            }
            TextView account = home.findViewById(R.id.headingText);
            // A guest's account box reads 登录.
            assertEquals("登录", account.getText().toString());
            Remote.press(home, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER); // into the page: the account box
            // getNextStartedActivity removes the intent it returns, so each later check sees only
            // what the next press started.
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

            Remote.press(home, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT); // 清除缓存, 设置
            // cell walks up from the text to its clickable root, which is the view that holds the
            // focus.
            assertEquals(cell(await(home, "设置")), Remote.focused(home));
            Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            Remote.press(home, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER); // 设备信息, below 设置
            assertEquals(DeviceInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
            ImageConfig.setServerUrl(System.getProperty("app.server.url"));
        }
    }
}
