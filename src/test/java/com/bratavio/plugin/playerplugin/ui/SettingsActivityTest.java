package com.bratavio.plugin.playerplugin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.controller.LocalConfigManager;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;
import com.bratavio.plugin.playerplugin.presenter.model.SettingsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings: the cells of settings.json under the tab, OK on a radio and a switch cell, the choice saved and shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SettingsActivityTest {

    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Runs the main looper until the text shows (the view models load on IO). */
    public static View await(Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View v = find(a.getWindow().getDecorView(), text);
            if (v != null) return v;
            Thread.sleep(20);
        }
        throw new AssertionError("not shown: " + text);
    }

    /** The cell (the clickable item root) that holds the text. */
    public static View cell(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    /** The text is on screen whole: no parent or the window clips its view, on one line, not ellipsized, within the view. */
    public static void assertShownWhole(TextView t) {
        Rect shown = new Rect();
        String text = t.getText().toString();
        assertTrue(text, t.getGlobalVisibleRect(shown) && shown.width() >= t.getWidth() && shown.height() >= t.getHeight());
        assertEquals(text, 1, t.getLineCount());
        assertEquals(text, 0, t.getLayout().getEllipsisCount(0));
        assertTrue(text, t.getLayout().getLineWidth(0) <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight());
    }

    @Test
    public void radioAndSwitchChoicesAreSavedAndShownAgain() throws Exception {
        Remote.outOfTouchMode();
        SettingsActivity first = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNotNull(await(first, "常规设置"));
        View soft = await(first, "软解");
        // from the tab into its cells: 解码方式, down to 硬解, right to 软解
        Remote.press(first, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(cell(soft), Remote.focused(first));
        assertShownWhole((TextView) soft);
        Remote.press(first, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(cell(await(first, "自动播放下一集")), Remote.focused(first));
        Remote.press(first, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, LocalConfigManager.INSTANCE.getInt("decode_type", -1));
        assertFalse(LocalConfigManager.INSTANCE.getBoolean("auto_play_next", true));
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        await(again, "软解");
        for (PlateDetail d : again.<SettingsViewModel>getViewModel().getSettingsData().getValue()) {
            String title = d.getConfig().getPosterTitle();
            if (title.equals("软解") || title.equals("硬解")) assertEquals(title.equals("软解"), d.getConfig().isSelected());
        }
    }
}
