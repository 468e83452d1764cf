package com.bratavio.plugin.playerplugin.logic.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.os.Looper;

import app.controller.ControllerManager;
import app.controller.LocationManager;
import app.network.AppContextHolder;
import app.sync.LocationInfo;

import com.bratavio.plugin.playerplugin.db.XCVideoDataBase;
import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;
import com.bratavio.plugin.playerplugin.logic.model.NavigationItem;
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo;
import com.bratavio.plugin.playerplugin.logic.model.UpgradeAppInfo;
import com.bratavio.plugin.playerplugin.logic.model.UserInfo;
import com.bratavio.plugin.playerplugin.logic.model.VideoDetailInfo;
import com.bratavio.plugin.playerplugin.ui.BrowsingScreensTest;
import com.bratavio.plugin.tv_base.logic.network.ApiResponse;

import config.ImageConfig;

import entity.CacheEntry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stubs.server.StandInServer;

/** The repositories called as the view models call them, against the server stand-in (reached through ImageConfig.serverUrl). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoriesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication(), null);
        server = new StandInServer();
        ImageConfig.setServerUrl(server.start(0));
    }

    @After
    public void tearDown() {
        server.stop();
        ImageConfig.setServerUrl(System.getProperty("app.server.url"));
        if (XCVideoDataBase.getInstance() != null) XCVideoDataBase.getInstance().close();
        XCVideoDataBase.setInstance(null);
    }

    /** Runs a suspend call on Dispatchers.IO, as the view models do, and waits for it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> ApiResponse<T> io(Function1<Continuation, Object> call) throws InterruptedException {
        return (ApiResponse<T>) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> call.invoke(c));
    }

    /** The API-cache row under a key, read off the main thread as Room requires. */
    private static CacheEntry cached(String key) throws InterruptedException {
        return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> XCVideoDataBase.getDatabase().videoApiCacheDao().findByApiKey(key));
    }

    private static List<String> ids(List<SimpleVideoInfo> videos) {
        List<String> ids = new ArrayList<>();
        for (SimpleVideoInfo v : videos) ids.add(v.getId());
        return ids;
    }

    @Test
    public void contentPagesComeFromTheServer() throws Exception {
        ApiResponse<List<NavigationItem>> tabs = io(c -> HomePageRepository.INSTANCE.getTypes(c));
        assertEquals(0, tabs.getDataStatus());
        assertEquals("电影", tabs.getData().get(1).getName());

        ApiResponse<List<SimpleVideoInfo>> slides = io(c -> ContentVideoRepository.INSTANCE.getSlideVideos("1", c));
        assertEquals(List.of("m01", "s01", "v01", "m02", "s02", "m03"), ids(slides.getData()));

        ApiResponse<List<SimpleVideoInfo>> page1 = io(c -> ContentVideoRepository.INSTANCE.getByCategoryIdVideos("101", 12, 1, null, c));
        ApiResponse<List<SimpleVideoInfo>> page2 = io(c -> ContentVideoRepository.INSTANCE.getByCategoryIdVideos("101", 12, 2, null, c));
        assertEquals(12, page1.getData().size());
        assertEquals(List.of("d01", "d02", "d03", "d04", "d05"), ids(page2.getData()).subList(2, 7));

        ApiResponse<List<SimpleVideoInfo>> found = io(c -> ContentVideoRepository.INSTANCE.searchVideos("王一", 30, 1, c));
        assertEquals(List.of("m01", "s01", "v01"), ids(found.getData()));
        assertEquals(3, found.getTotal());

        ApiResponse<VideoDetailInfo> detail = io(c -> VideoDetailRepository.INSTANCE.getVideoDetail("s01", false, c));
        assertEquals("繁花似锦", detail.getData().getTitle());
    }

    @Test
    public void loginChecksThePasswordAndHistoryIsKeptPerUser() throws Exception {
        ApiResponse<UserInfo> wrong = io(c -> UserRepository.INSTANCE.login("tester", "654321", c));
        assertEquals(0, wrong.getCode());
        assertNull(wrong.getData());
        ApiResponse<UserInfo> right = io(c -> UserRepository.INSTANCE.login("tester", "123456", c));
        long userId = right.getData().getUserId();

        HistoryVideo video = new HistoryVideo();
        video.videoId = "m02";
        video.title = "星际远航";
        video.typeId = "3";
        video.setUserId(userId);
        assertEquals(1, io(c -> VideoDetailRepository.INSTANCE.addHistory(video, c)).getCode());
        ApiResponse<List<HistoryVideo>> list = io(c -> VideoDetailRepository.INSTANCE.getHistoryList(userId, c));
        assertEquals("m02", list.getData().get(0).getVideoId());
        assertEquals(1, io(c -> VideoDetailRepository.INSTANCE.removeHistory("m02", userId, c)).getCode());
        assertEquals(0, ((List<?>) io(c -> VideoDetailRepository.INSTANCE.getHistoryList(userId, c)).getData()).size());
    }

    @Test
    public void logUploadSendsTheFileGzipped() throws Exception {
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "20261216_app.txt");
        Files.write(log.toPath(), "启动完成".getBytes(StandardCharsets.UTF_8));
        Object sent = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> new LogRepository().upload(log, c));
        assertEquals(true, sent);
        StandInServer.LogUpload upload = server.logUploads().get(0);
        assertEquals("20261216_app.txt.gz", upload.fileName);
        assertEquals("启动完成", new String(new GZIPInputStream(new ByteArrayInputStream(upload.file)).readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void apiCacheKeepsOnlySuccessForItsLifetime() throws Exception {
        io(c -> HomePageRepository.INSTANCE.getTypes(c));
        io(c -> ContentVideoRepository.INSTANCE.getSlideVideos("4", c));
        ApiResponse<VideoDetailInfo> missing = io(c -> VideoDetailRepository.INSTANCE.getVideoDetail("nope", false, c));
        assertEquals(0, missing.getCode());
        assertNull(cached("https://api.video-backend.example/api/video/detailv2?id=nope"));
        assertNotNull(cached("https://api.media.example/api/term/home_fenlei"));

        server.stop();
        ApiResponse<List<NavigationItem>> cached = io(c -> HomePageRepository.INSTANCE.getTypes(c));
        assertEquals(1, cached.getCode());
        assertEquals(0, cached.getDataStatus());
        assertEquals(5, cached.getData().size());
        ApiResponse<List<SimpleVideoInfo>> slides = io(c -> ContentVideoRepository.INSTANCE.getSlideVideos("4", c));
        assertEquals(0, slides.getDataStatus());
        assertEquals("s07", slides.getData().get(6).getId());
    }

    @Test
    public void startUpTakesControllerParamsLocationAndUpgrade() throws Exception {
        ControllerManager controller = ControllerManager.Holder.getInstance();
        controller.observeControllerData();
        controller.reset();
        LocationManager.Companion.getInstance(RuntimeEnvironment.getApplication()).getLocation(null);
        for (int i = 0; i < 100 && (ImageConfig.getHeaderText() == null || LocationInfo.getCity(RuntimeEnvironment.getApplication()) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("欢迎使用，按菜单键查看更多", ImageConfig.getHeaderText());
        assertEquals("fonts/detail.ttf", ImageConfig.fontPath());
        assertEquals("10000", controller.loadControllerModel().getExtras().get("qq"));
        assertEquals("上海市", LocationInfo.getCity(RuntimeEnvironment.getApplication()));

        ApiResponse<UpgradeAppInfo> upgrade = io(c -> HomePageRepository.INSTANCE.checkUpgradeApp(c));
        assertEquals("5.6.0", upgrade.getData().getAppVersionName());
    }

    @Test
    public void aLocationRequestAnsweredEmptyLetsTheNextCallerFetch() throws Exception {
        LocationManager location = LocationManager.Companion.getInstance(RuntimeEnvironment.getApplication());
        location.setLocationInfo(null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // the IP service's answer is empty
        location.getLocation(info -> kotlin.Unit.INSTANCE);
        BrowsingScreensTest.await(() -> ShadowLog.getLogsForTag("LocationManager").stream().anyMatch(l -> l.msg.startsWith("ipInfo:")));
        Thread.sleep(100); // what follows the answer is posted to the main thread
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(cm).setActiveNetworkInfo(network);
        AtomicReference<com.bratavio.plugin.playerplugin.logic.model.LocationInfo> answer = new AtomicReference<>();
        location.getLocation(info -> { answer.set(info); return kotlin.Unit.INSTANCE; });
        BrowsingScreensTest.await(() -> answer.get() != null);
        assertEquals("上海市", answer.get().getCity());
    }

    @Test
    public void noNetworkGivesStatusMinusTwo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ApiResponse<List<SimpleVideoInfo>> slides = io(c -> ContentVideoRepository.INSTANCE.getSlideVideos("3", c));
        assertEquals(-2, slides.getDataStatus());
        assertEquals(-1, slides.getCode());
    }
}
