package com.bratavio.plugin.playerplugin.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import app.dao.CategoryDao;
import app.dao.CustomTagsDao;
import app.dao.FavoriteVideoDao;
import app.dao.HistoryVideoDao;
import app.dao.VideoApiCacheDao;
import app.log.Logger;
import app.log.LoggerKt;
import app.network.AppContextHolder;

import com.bratavio.plugin.playerplugin.logic.model.CategoryInfo;
import com.bratavio.plugin.playerplugin.logic.model.CustomTags;
import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo;
import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;

import entity.CacheEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's Room database (xc_video.db) opened as the app opens it, through its DAOs. */
@RunWith(RobolectricTestRunner.class)
public class XCVideoDataBaseTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void tearDown() {
        XCVideoDataBase.getInstance().close();
        XCVideoDataBase.setInstance(null);
    }

    /** Runs a block on Dispatchers.IO, as the callers do, and waits; the block calls suspend DAO methods with its continuation. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> T io(Function1<Continuation, Object> block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> block.invoke(c));
    }

    private static HistoryVideo history(String id, String episode, long addTime, long playTime) {
        HistoryVideo v = new HistoryVideo();
        v.videoId = id;
        v.title = "剧" + id;
        v.typeId = "1";
        v.setEpisodeTitle(episode);
        v.setAddTime(addTime);
        v.setPlayTime(playTime);
        return v;
    }

    private static List<String> ids(List<HistoryVideo> list) {
        List<String> ids = new ArrayList<>();
        for (HistoryVideo v : list) ids.add(v.videoId);
        return ids;
    }

    @Test
    public void historyIsFoundByVideoAndEpisodeListedNewestFirstAndDeleted() throws Exception {
        HistoryVideoDao dao = XCVideoDataBase.getDatabase().getHistoryVideoDao();
        io(c -> dao.insert(history("a", "第1集", 100, 30), c));
        io(c -> dao.insert(history("b", "第2集", 200, 42), c));
        assertEquals(Long.valueOf(42), this.<HistoryVideo>io(c -> dao.findByVideoAndType("b", "第2集", c)).getPlayTime());
        assertNull(io(c -> dao.findByVideoAndType("b", "第1集", c)));
        assertEquals(Arrays.asList("b", "a"), ids(io(dao::loadAll)));
        assertEquals(1, (int) io(c -> dao.delete(history("a", "", 0, 0), c)));
        assertEquals(Arrays.asList("b"), ids(io(dao::loadAll)));
        io(dao::deleteAll);
        assertEquals(0, ids(io(dao::loadAll)).size());
    }

    @Test
    public void favouriteIsFoundByIdUntilDeleted() throws Exception {
        FavoriteVideoDao dao = Logger.getDatabase(this).getFavoriteVideoDao();
        FavoriteVideo video = new FavoriteVideo();
        video.videoId = "v9";
        video.title = "追剧";
        video.typeId = "2";
        io(c -> dao.insert(video, c));
        assertEquals("追剧", this.<FavoriteVideo>io(c -> dao.findById("v9", c)).title);
        assertEquals(1, (int) io(c -> dao.delete(video, c)));
        assertNull(io(c -> dao.findById("v9", c)));
    }

    @Test
    public void tagsComeByTypeInIndexOrderAndCategoriesByType() throws Exception {
        CustomTagsDao tags = Logger.database(this).getCustomTagsDao();
        String[][] rows = {{"t2", "A", "2"}, {"t0", "A", "0"}, {"other", "B", "1"}, {"t1", "A", "1"}};
        for (String[] r : rows) {
            CustomTags t = new CustomTags();
            t.title = r[0];
            t.typeId = r[1];
            t.setIndex(Integer.valueOf(r[2]));
            io(c -> tags.insert(t, c));
        }
        List<String> titles = new ArrayList<>();
        for (CustomTags t : this.<List<CustomTags>>io(c -> tags.findByType("A", c))) titles.add(t.title);
        assertEquals(Arrays.asList("t0", "t1", "t2"), titles);

        CategoryDao categories = Logger.database(this).getCategoryDao();
        for (String[] r : new String[][] {{"c1", "A"}, {"c2", "A"}, {"c3", "B"}}) {
            CategoryInfo info = new CategoryInfo();
            info.id = r[0];
            info.typeId = r[1];
            info.setTemplate(1);
            io(c -> categories.insert(info, c));
        }
        HashSet<String> found = new HashSet<>();
        for (CategoryInfo i : this.<List<CategoryInfo>>io(c -> categories.findByType("A", c))) found.add(i.id);
        assertEquals(new HashSet<>(Arrays.asList("c1", "c2")), found);
    }

    @Test
    public void apiCacheIsKeptAndDeletedByKey() throws Exception {
        VideoApiCacheDao dao = LoggerKt.appDatabase().videoApiCacheDao();
        CacheEntry entry = new CacheEntry();
        entry.setApiKey("/api/param/x");
        entry.setJson("{\"code\":1}");
        entry.setTimestamp(1234);
        CacheEntry found = io(c -> {
            dao.insert(entry);
            return dao.findByApiKey("/api/param/x");
        });
        assertEquals("{\"code\":1}", found.getJson());
        assertEquals(1234, found.getTimestamp());
        assertNull(io(c -> {
            dao.deleteByApiKey("/api/param/x");
            return dao.findByApiKey("/api/param/x");
        }));
    }
}
