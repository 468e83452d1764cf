/*
 * Tests MineFragmentViewModel. loadMainData() builds the Mine page's function grid from an asset,
 * and the test checks the keys the page opens. clearCache() must empty the files under the cache
 * folder, the API cache table in Room and the ApiControllerManager preference entry. The test
 * waits on the completion toast before inspecting all three.
 */
package com.bratavio.plugin.playerplugin.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratavio.plugin.playerplugin.db.XCVideoDataBase;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;

import app.network.SharedPrefsHelper;
import config.ApiConfig;
import entity.CacheEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentViewModelTest {

    @Test
    public void theFunctionGridComesFromTheAssetWithTheKeysTheMinePageOpens() throws Exception {
        MineFragmentViewModel vm = new MineFragmentViewModel();
        vm.loadMainData();
        Await.until(() -> vm.getMainData().getValue() != null);
        List<String> keys = new ArrayList<>();
        // For these cells the config's poster field holds the action key, not an image.
        for (Object o : vm.getMainData().getValue()) keys.add(((PlateDetail) o).getConfig().getPoster());
        // Compared as a List, so both the order of the grid and its six entries matter.
        assertEquals(List.of("clear_cache", "settings", "about_us", "help_center", "upgrade", "device_info"), keys);
    }

    @Test
    public void clearCacheEmptiesTheFoldersTheApiCacheAndTheControllerKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file sits in a subfolder so the test can check that the folder itself is removed
        // while the cache directory survives.
        File junk = new File(app.getCacheDir(), "img/a.bin");
        junk.getParentFile().mkdirs();
        assertTrue(junk.createNewFile());
        CacheEntry row = new CacheEntry();
        row.setApiKey("k");
        row.setJson("{}");
        // The DAO insert runs on the IO dispatcher inside runBlocking. The block returns null
        // because it needs no result.
        BuildersKt.runBlocking(Dispatchers.getIO(), (s, c) -> { XCVideoDataBase.getDatabase().videoApiCacheDao().insert(row); return null; });
        // The entry is written under the ApiConfig.get() store with the key ApiControllerManager,
        // and clearing must remove it.
        SharedPrefsHelper.INSTANCE.putString(app, ApiConfig.get(), "ApiControllerManager", "{\"cacheTime\":5}");

        new MineFragmentViewModel().clearCache(app);
        // The toast is the only completion signal, so the wait polls for its text.
        Await.until(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(junk.getParentFile().exists());
        assertTrue(app.getCacheDir().exists());
        // A null lookup for the key "k" means the inserted row was deleted.
        assertNull(BuildersKt.runBlocking(Dispatchers.getIO(), (s, c) -> XCVideoDataBase.getDatabase().videoApiCacheDao().findByApiKey("k")));
        assertNull(SharedPrefsHelper.INSTANCE.getString(app, ApiConfig.get(), "ApiControllerManager", null));
    }
}
