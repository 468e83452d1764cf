/*
 * Loads the settings screen twice, first with the defaults and then after saving new choices
 * through LocalConfigManager. Each load is compared as a map from cell title to selected state,
 * which checks both the radio group and the switch.
 */
package com.bratavio.plugin.playerplugin.viewmodel;

import static org.junit.Assert.assertEquals;

import app.controller.LocalConfigManager;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;
import com.bratavio.plugin.playerplugin.presenter.model.SettingsViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings: the cells of settings.json come back with the saved radio and switch choices. */
@RunWith(RobolectricTestRunner.class)
public class SettingsViewModelTest {

    /**
     * Builds a new view model on each call, so the second load reads the saved config afresh. Map
     * equality ignores the LinkedHashMap's order.
     */
    private static Map<String, Boolean> load() throws InterruptedException {
        SettingsViewModel vm = new SettingsViewModel();
        vm.loadNavigation();
        vm.loadSettingsData();
        Await.until(() -> vm.getSettingsData().getValue() != null && vm.getNavigationItems().getValue() != null);
        // The first navigation entry is the general settings group.
        assertEquals("常规设置", vm.getNavigationItems().getValue().get(0).getName());
        Map<String, Boolean> cells = new LinkedHashMap<>();
        for (PlateDetail d : vm.getSettingsData().getValue()) cells.put(d.getConfig().getPosterTitle(), d.getConfig().isSelected());
        return cells;
    }

    @Test
    public void savedChoicesAreShownWhenTheScreenOpensAnew() throws Exception {
        assertEquals(Map.of("解码方式", false, "硬解", true, "软解", false, "自动播放下一集", true), load());
        // Saving decode_type 1 moves the radio selection to the second option, and auto_play_next
        // false turns the switch off.
        LocalConfigManager.INSTANCE.saveConfig("decode_type", 1);
        LocalConfigManager.INSTANCE.saveConfig("auto_play_next", false);
        assertEquals(Map.of("解码方式", false, "硬解", false, "软解", true, "自动播放下一集", false), load());
    }
}
