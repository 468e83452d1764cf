package com.bratavio.plugin.playerplugin.ui;

import static com.bratavio.plugin.playerplugin.ui.SettingsActivityTest.await;
import static com.bratavio.plugin.playerplugin.ui.SettingsActivityTest.cell;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.content.MineFragment;

import com.bratavio.plugin.playerplugin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Mine page: the function grid of function.json, OK on a cell opens its screen, the account box as a guest. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

    @Test
    public void cellsOpenTheirScreensAndTheGuestBoxOpensLogin() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();

        TextView account = host.findViewById(R.id.headingText);
        assertEquals("登录", account.getText().toString());
        cell(await(host, "设置")).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        cell(await(host, "设备信息")).performClick();
        assertEquals(DeviceInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        host.findViewById(R.id.contentLayout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
