/*
 * Drives HistoryViewModel against the Room database and a StandInServer. shown() clears the
 * LiveData, reloads one list type and waits until a list arrives. delete() waits for the view
 * model's callback. The first test logs in through UserRepository and seeds the same records on
 * the server and locally, so a delete is also checked on the server. The second test works only
 * locally, on the favourites list (type "1"), and clears it through checkFavorite.
 */
package com.bratavio.plugin.playerplugin.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.controller.LoginManager;

import com.bratavio.plugin.playerplugin.db.XCVideoDataBase;
import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo;
import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;
import com.bratavio.plugin.playerplugin.logic.model.UserInfo;
import com.bratavio.plugin.playerplugin.logic.network.UserRepository;
import com.bratavio.plugin.playerplugin.logic.network.VideoDetailRepository;
import com.bratavio.plugin.tv_base.logic.network.ApiResponse;

import config.ImageConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/** The History page's view model: newest first, delete one (also on the server when logged in), the empty list, clear all. */
@RunWith(RobolectricTestRunner.class)
public class HistoryViewModelTest {
    /**
     * A new instance is made for each test, but only the history test starts it.
     */
    private final StandInServer server = new StandInServer();

    @After
    public void tearDown() {
        // Login state and the server URL are process-wide singletons. Logging out and restoring
        // the URL from the system property keeps one test's user and address from reaching the
        // next.
        LoginManager.getInstance().logout();
        server.stop();
        ImageConfig.setServerUrl(System.getProperty("app.server.url"));
    }

    /**
     * The addTime value decides the order of the list. The id also serves as the title, so records
     * are easy to tell apart.
     */
    private static HistoryVideo history(String id, long time) {
        HistoryVideo v = new HistoryVideo();
        v.videoId = id;
        v.title = id;
        v.typeId = "1";
        v.setEpisodeTitle("1");
        v.setAddTime(time);
        return v;
    }

    private static List<String> shown(HistoryViewModel vm, String type) throws InterruptedException {
        // Resetting to null first makes the wait below see this load's result and not the list
        // left by the previous call.
        vm.getHistoryLiveData().setValue(null);
        vm.loadHistoryList(type);
        Await.until(() -> vm.getHistoryLiveData().getValue() != null);
        List<String> ids = new ArrayList<>();
        // Type "0" yields HistoryVideo items and type "1" yields FavoriteVideo items, so both
        // kinds are read.
        for (Object o : (List<?>) vm.getHistoryLiveData().getValue())
            ids.add(o instanceof HistoryVideo ? ((HistoryVideo) o).getVideoId() : ((FavoriteVideo) o).getVideoId());
        return ids;
    }

    private static boolean delete(HistoryViewModel vm, Object item) throws InterruptedException {
        AtomicReference<Boolean> done = new AtomicReference<>();
        // The callback implements a Kotlin function type, so the lambda returns null for Unit. The
        // reference stays null until the callback fires.
        vm.deleteVideo(item, ok -> { done.set(ok); return null; });
        Await.until(() -> done.get() != null);
        return done.get();
    }

    @Test
    public void historyNewestFirstDeletesReachTheServerAndTheLastDeleteEmptiesTheList() throws Exception {
        ImageConfig.setServerUrl(server.start(0));
        // runBlocking on the IO dispatcher calls the suspend login and returns Object, hence the
        // cast to ApiResponse.
        UserInfo user = ((ApiResponse<UserInfo>) BuildersKt.runBlocking(Dispatchers.getIO(),
                (s, c) -> UserRepository.INSTANCE.login("tester", "123456", c))).getData();
        LoginManager.getInstance().setCurrentUserInfo(user);
        long uid = user.getUserId();
        HistoryVideo old = history("m01", 1000), recent = history("m02", 2000);
        // Each record is written to both the server and the local database. Times 1000 and 2000
        // make m02 the newest, so it is listed first.
        for (HistoryVideo v : List.of(old, recent)) {
            v.setUserId(uid);
            BuildersKt.runBlocking(Dispatchers.getIO(), (s, c) -> VideoDetailRepository.INSTANCE.addHistory(v, c));
            BuildersKt.runBlocking(Dispatchers.getIO(), (s, c) -> XCVideoDataBase.getDatabase().getHistoryVideoDao().insert(v, c));
        }
        HistoryViewModel vm = new HistoryViewModel();
        assertEquals(List.of("m02", "m01"), shown(vm, "0"));

        assertTrue(delete(vm, recent));
        assertEquals(List.of("m01"), shown(vm, "0"));
        // After one delete while logged in, the server's own list holds one entry, which shows the
        // delete reached it.
        List<?> onServer = ((ApiResponse<List<?>>) BuildersKt.runBlocking(Dispatchers.getIO(),
                (s, c) -> VideoDetailRepository.INSTANCE.getHistoryList(uid, c))).getData();
        assertEquals(1, onServer.size());

        assertTrue(delete(vm, old));
        // Deleting the last item must still post an empty list rather than null, or the wait in
        // shown() would time out.
        assertEquals(List.of(), shown(vm, "0"));
    }

    @Test
    public void clearingRemovesEveryFavourite() throws Exception {
        FavoriteVideo f = new FavoriteVideo();
        f.videoId = "s01";
        f.title = "繁花似锦";
        f.typeId = "1";
        // The favourite goes only into the local database, and no user is logged in for this test.
        BuildersKt.runBlocking(Dispatchers.getIO(), (s, c) -> XCVideoDataBase.getDatabase().getFavoriteVideoDao().insert(f, c));
        HistoryViewModel vm = new HistoryViewModel();
        assertEquals(List.of("s01"), shown(vm, "1"));
        AtomicReference<Boolean> done = new AtomicReference<>();
        vm.checkFavorite("1", ok -> { done.set(ok); return null; });
        Await.until(() -> done.get() != null);
        assertTrue(done.get());
        assertEquals(List.of(), shown(vm, "1"));
    }
}
