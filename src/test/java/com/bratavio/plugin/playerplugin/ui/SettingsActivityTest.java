package com.bratavio.plugin.playerplugin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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

/** Settings: the cells of settings.json, OK on a radio and a switch cell, the choice saved and shown again. */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void radioAndSwitchChoicesAreSavedAndShownAgain() throws Exception {
        SettingsActivity first = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNotNull(await(first, "常规设置"));
        View soft = cell(await(first, "软解"));
        View next = cell(await(first, "自动播放下一集"));
        soft.performClick();
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
