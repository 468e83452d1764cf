package com.bratavio.plugin.playerplugin.ui;

import static com.bratavio.plugin.playerplugin.ui.SettingsActivityTest.assertShownWhole;
import static com.bratavio.plugin.playerplugin.ui.SettingsActivityTest.await;
import static com.bratavio.plugin.playerplugin.ui.SettingsActivityTest.cell;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.content.MineFragment;

import com.bratavio.plugin.playerplugin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The Mine page: the function grid of function.json with whole names, OK on a cell opens its screen, the account box as a guest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured with the real fonts
public class MinePageTest {

    @Test
    public void cellsOpenTheirScreensAndTheGuestBoxOpensLogin() throws Exception {
        Remote.outOfTouchMode();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        for (String name : new String[] {"清除缓存", "设置", "关于我们", "问题反馈", "检查更新", "设备信息"}) {
            assertShownWhole((TextView) await(host, name));
        }

        TextView account = host.findViewById(R.id.headingText);
        assertEquals("登录", account.getText().toString());
        Remote.press(host, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER); // the account box
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        Remote.press(host, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT); // 清除缓存, 设置
        assertEquals(cell(await(host, "设置")), Remote.focused(host));
        Remote.press(host, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        Remote.press(host, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER); // 设备信息, below 设置
        assertEquals(DeviceInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
