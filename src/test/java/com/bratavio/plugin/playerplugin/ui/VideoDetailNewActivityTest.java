/*
 * Opens VideoDetailNewActivity for a server video id and drives it only with remote keys. Player
 * state is read through GSYVideoManager, and saved state through XCVideoDataBase and the
 * repositories, which are called blocking on IO through io. App time moves only with the main
 * looper's idleFor, so playback positions and start delays advance with it. waitUntil mixes idling
 * with real sleeps so that IO answers arrive. rows reads the activity's private
 * mVideoDetailAdapter by reflection, and tabs, guess and focusedItem read what the screen holds
 * from it. tearDown undoes login, players, server, URL and database in turn, so each test starts
 * clean.
 */
package com.bratavio.plugin.playerplugin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PlateStatsBinding;
import app.binding.VideoDetailBinding2;
import app.controller.LoginManager;

import com.bratavio.plugin.playerplugin.db.XCVideoDataBase;
import com.bratavio.plugin.playerplugin.logic.model.EpisodeTitle;
import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo;
import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo;
import com.bratavio.plugin.playerplugin.logic.model.UserInfo;
import com.bratavio.plugin.playerplugin.logic.model.VideoSourceInfo;
import com.bratavio.plugin.playerplugin.logic.network.UserRepository;
import com.bratavio.plugin.playerplugin.logic.network.VideoDetailRepository;
import com.bratavio.plugin.playerplugin.presenter.model.AdapterWrapper;
import com.bratavio.plugin.playerplugin.presenter.model.SectionTitleModel;
import com.bratavio.plugin.playerplugin.viewmodel.VideoDetailViewModel;
import com.bratavio.plugin.tv_base.logic.network.ApiResponse;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import config.ImageConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

import ui.binding.BindingViewHolder;

/**
 * The detail screen (jobs 6, 7, 8-saving) against the server stand-in, driven with the remote's keys; the player
 * stand-in runs on the main looper clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class VideoDetailNewActivityTest {
    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private StandInServer server;
    /**
     * The base URL from start(0); startsPlaying expects player URLs of the form base + "play/" +
     * path.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        Remote.outOfTouchMode(); // before the window is made, so that it starts out of touch mode
        server = new StandInServer();
        base = server.start(0);
        // Points the app's requests at this test's server.
        ImageConfig.setServerUrl(base);
    }

    @After
    public void tearDown() {
        // Only the follow test logs in; logout also runs here when an assertion has failed
        // mid-test.
        if (LoginManager.getInstance().isLoggedIn()) LoginManager.getInstance().logout();
        // Releases the player so the next test doesn't see this one's URL or playing state.
        GSYVideoManager.releaseAllVideos();
        server.stop();
        ImageConfig.setServerUrl(System.getProperty("app.server.url"));
        // Closing and clearing the database singleton keeps its rows from reaching the next test.
        if (XCVideoDataBase.getInstance() != null) XCVideoDataBase.getInstance().close();
        XCVideoDataBase.setInstance(null);
    }

    @Test
    public void detailShowsInfoSourcesEpisodesAndGuessesWhichOpenTheirDetail() throws Exception {
        VideoDetailNewActivity activity = open("s01");
        VideoDetailBinding2 b = activity.getMBinding();
        // Each binding view is checked against the value it shows for s01.
        assertEquals("繁花似锦", b.areaView.getText().toString());
        assertEquals("2024", b.scoreView.getText().toString());
        assertEquals("大陆", b.titleView.getText().toString());
        assertEquals("8.8", b.yearView.getText().toString());
        assertTrue(b.actorView.getText().toString().startsWith("王一 赵三 | "));
        // The route tab titles, in order, from the AdapterWrapper rows.
        assertEquals(List.of("VIP线路", "常规路线"), tabs(activity));
        // Playback has gone fullscreen by now, and BACK brings the rows back into view.
        backToRows(activity);
        // Down until the focus is on an episode item.
        pressUntil(activity, KeyEvent.KEYCODE_DPAD_DOWN, () -> focusedItem(activity) instanceof VideoSourceInfo);
        // Both an episode title and the "11 - 12" label must be shown and laid out.
        assertNotNull(findText(b.getRoot(), "第10集"));
        assertNotNull(findText(b.getRoot(), "11 - 12"));

        // The guesses row fills in later than the details, so the test waits for its first item.
        waitUntil(() -> guess(activity) != null);
        SimpleVideoInfo other = guess(activity);
        // Compares by identity with the first guess item found above.
        pressUntil(activity, KeyEvent.KEYCODE_DPAD_DOWN, () -> focusedItem(activity) == other);
        Remote.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        idleFor(1500);
        waitUntil(() -> other.getTitle().equals(b.areaView.getText().toString()));
        waitUntil(() -> history("s01", "第1集") != null); // leaving s01 for the guess saved where it was
    }

    @Test
    public void playsTheChosenEpisodeGoesFullscreenSeeksAndPlaysTheNextEpisode() throws Exception {
        VideoDetailNewActivity activity = open("s01");
        // The saved route, episode and start position are looked up first, and then playback
        // begins on route 2, episode 1.
        startsPlaying("s01/2/1/60.m3u8");
        idleFor(1000);
        View info = activity.getMBinding().rootLayout;
        // One second after the start, the info area is hidden as playback goes fullscreen.
        assertEquals(View.GONE, info.getVisibility());
        Remote.press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, info.getVisibility());
        // Left moves toward the buttons until the focused view holds 全屏.
        pressUntil(activity, KeyEvent.KEYCODE_DPAD_LEFT, () -> findText(Remote.focused(activity), "全屏") != null);
        Remote.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, info.getVisibility());

        long before = GSYVideoManager.instance().getCurrentPosition();
        // RIGHT in fullscreen seeks forward.
        Remote.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        idleFor(2100);
        // A position more than 2100 ms past the start after 2100 ms of clock shows that the seek
        // jumped, not just that time passed.
        assertTrue(GSYVideoManager.instance().getCurrentPosition() > before + 2100);

        // A further minute of clock lets episode 1 end, after which episode 2 is expected to
        // start.
        idleFor(60_000);
        startsPlaying("s01/2/2/60.m3u8");

        // BACK leaves fullscreen; the presses then go to the routes row, across to 常规路线, down to
        // the episodes, and over to 第5集.
        Remote.press(activity, KeyEvent.KEYCODE_BACK);
        pressUntil(activity, KeyEvent.KEYCODE_DPAD_DOWN, () -> findText(Remote.focused(activity), "VIP线路") != null);
        pressUntil(activity, KeyEvent.KEYCODE_DPAD_RIGHT, () -> findText(Remote.focused(activity), "常规路线") != null);
        Remote.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        pressUntil(activity, KeyEvent.KEYCODE_DPAD_DOWN, () -> focusedItem(activity) instanceof VideoSourceInfo);
        pressUntil(activity, KeyEvent.KEYCODE_DPAD_RIGHT, () -> findText(Remote.focused(activity), "第5集") != null);
        Remote.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        startsPlaying("s01/1/5/60.mp4");
    }

    @Test
    public void followButtonAddsAndRemovesTheFavouriteAlsoOnTheServer() throws Exception {
        // Logs in through the repository and sets the user directly, without the login screen.
        UserInfo user = (UserInfo) ((ApiResponse<?>) io(c -> UserRepository.INSTANCE.login("tester", "123456", c))).getData();
        LoginManager.getInstance().setCurrentUserInfo(user);
        VideoDetailNewActivity activity = open("m02");
        TextView button = playButton(activity).titleView;
        // The button reads 追剧 once the favourite state is known and m02 is not a favourite.
        waitUntil(() -> "追剧".contentEquals(button.getText()));
        backToRows(activity);
        pressUntil(activity, KeyEvent.KEYCODE_DPAD_RIGHT, () -> findText(Remote.focused(activity), "追剧") != null);

        Remote.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitUntil(() -> "已追剧".contentEquals(button.getText()));
        // The server's list for this user must now have m02 first.
        assertEquals("m02", ((FavoriteVideo) favorites(user).get(0)).getVideoId());
        // The favourite is written to the local database as well.
        assertNotNull(io(c -> XCVideoDataBase.getDatabase().getFavoriteVideoDao().findById("m02", c)));

        Remote.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitUntil(() -> "追剧".contentEquals(button.getText()));
        // A second OK removes it both on the server and locally.
        assertTrue(favorites(user).isEmpty());
        assertNull(io(c -> XCVideoDataBase.getDatabase().getFavoriteVideoDao().findById("m02", c)));
    }

    @Test
    public void leavingSavesTheEpisodeAndPositionAndTheEpisodeResumesTenSecondsBefore() throws Exception {
        // The controller is kept so the test can drive pause, stop and destroy.
        ActivityController<VideoDetailNewActivity> first = controller("s02");
        startsPlaying("s02/1/1/55.mp4");
        idleFor(30_000);
        first.pause().stop(); // HOME
        // Leaving the screen is what saves the position, so the row appears only after destroy.
        first.destroy();
        waitUntil(() -> history("s02", "第1集") != null);
        HistoryVideo saved = history("s02", "第1集");
        // After 30 s of clock the saved position must fall in [30 000, 31 000) ms.
        assertTrue(saved.getPlayTime() >= 30_000 && saved.getPlayTime() < 31_000);

        open("s02");
        startsPlaying("s02/1/1/55.mp4");
        long at = GSYVideoManager.instance().getCurrentPosition();
        // The resume point lies in [saved − 10 000, saved − 9 000); for a saved 30 400 ms that is
        // 20 400 to 21 399 ms.
        assertTrue(at >= saved.getPlayTime() - 10_000 && at < saved.getPlayTime() - 9_000);
        idleFor(3000);
        // The resume toast shows 3 s into playback.
        assertEquals("继续上次播放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedRouteThatIsGoneFallsBackToTheFirst() throws Exception {
        // Route index 5 for s01 matches neither of its two tabs, so playback is expected on the
        // same URL the first test starts on.
        new VideoDetailViewModel().saveVideoSource("s01", 5);
        open("s01");
        startsPlaying("s01/2/1/60.m3u8");
    }

    // ---------------------------------------------------------------- helpers

    private VideoDetailNewActivity open(String id) throws Exception {
        // The returned activity has its details loaded.
        return controller(id).get();
    }

    private ActivityController<VideoDetailNewActivity> controller(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailNewActivity.class)
                .putExtra("videoId", id).putExtra("isShortVideo", false);
        // setup() brings the activity to resumed; the lines below then wait for its data.
        ActivityController<VideoDetailNewActivity> c = Robolectric.buildActivity(VideoDetailNewActivity.class, intent).setup();
        // A non-empty title view means the detail request has answered.
        waitUntil(() -> c.get().getMBinding().areaView.getText().length() > 0);
        return c;
    }

    /** Waits for the history look-up (IO), then the 2 s start delay, then the player's prepared. */
    private void startsPlaying(String path) throws Exception {
        // Each round also runs 100 ms of clock, so the start delay elapses while the test waits.
        waitUntil(() -> {
            idleFor(100);
            String url = GSYVideoManager.instance().getUrl();
            // The full URL must match and the player must be playing; merely being prepared with
            // the URL fails.
            return url != null && url.equals(base + "play/" + path) && GSYVideoManager.instance().isPlaying();
        });
    }

    private static List<String> tabs(VideoDetailNewActivity activity) throws Exception {
        List<String> tabs = new ArrayList<>();
        for (Object row : rows(activity)) {
            if (row instanceof AdapterWrapper) {
                // Each AdapterWrapper row holds EpisodeTitle items, one per route tab.
                ArrayObjectAdapter a = (ArrayObjectAdapter) ((AdapterWrapper) row).getAdapter();
                for (int i = 0; i < a.size(); i++) tabs.add(((EpisodeTitle) a.get(i)).getTitle());
            }
        }
        return tabs;
    }

    /** As a user meets the screen: playback goes fullscreen 1 s after it starts, BACK shows the rows with the focus in them. */
    private static void backToRows(VideoDetailNewActivity activity) throws Exception {
        // Waits until playback has actually started before counting the one second.
        waitUntil(() -> {
            idleFor(100);
            return GSYVideoManager.instance().isPlaying();
        });
        idleFor(1000);
        Remote.press(activity, KeyEvent.KEYCODE_BACK);
    }

    /** Presses the key until the condition holds (at most 8 times): a control the keys can't reach fails the test. */
    private static void pressUntil(VideoDetailNewActivity activity, int key, BooleanSupplier reached) {
        // The condition is checked before each press, so no key is sent when it already holds.
        for (int i = 0; i < 8 && !reached.getAsBoolean(); i++) Remote.press(activity, key);
        assertTrue("not reached with the keys", reached.getAsBoolean());
    }

    /** The item that the focused view shows in its list (a row's list or the rows). */
    private static Object focusedItem(VideoDetailNewActivity activity) {
        // Walks up from the focused view to the child of the nearest RecyclerView, giving null
        // when no such ancestor exists.
        View v = Remote.focused(activity);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        // The cast assumes that RecyclerView is fed by an ItemBridgeAdapter.
        return v == null ? null : ((ItemBridgeAdapter.ViewHolder) ((RecyclerView) v.getParent()).getChildViewHolder(v)).getItem();
    }

    private static PlateStatsBinding playButton(VideoDetailNewActivity activity) {
        // Position 0 of episodeGrid is the row that holds the buttons; it must be laid out, or
        // this is null.
        ItemBridgeAdapter.ViewHolder row = (ItemBridgeAdapter.ViewHolder) activity.getMBinding().episodeGrid.findViewHolderForAdapterPosition(0);
        return (PlateStatsBinding) ((BindingViewHolder) row.getViewHolder()).getBinding();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> rows(VideoDetailNewActivity activity) throws Exception {
        // Reads the activity's private adapter by reflection, so renaming that field breaks every
        // test that uses rows.
        Field f = VideoDetailNewActivity.class.getDeclaredField("mVideoDetailAdapter");
        f.setAccessible(true);
        ArrayObjectAdapter a = (ArrayObjectAdapter) f.get(activity);
        return (List<Object>) (List<?>) a.unmodifiableList();
    }

    private static SimpleVideoInfo guess(VideoDetailNewActivity activity) {
        try {
            // The flag follows the most recent SectionTitleModel, so only the first ListRow after
            // 猜你喜欢 counts.
            boolean after = false;
            for (Object row : rows(activity)) {
                if (row instanceof SectionTitleModel) after = "猜你喜欢".equals(((SectionTitleModel) row).getTitle());
                else if (after && row instanceof ListRow) return (SimpleVideoInfo) ((ListRow) row).getAdapter().get(0);
            }
            // Null until the guesses row has been added.
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private List<?> favorites(UserInfo user) throws Exception {
        // Reads the server's favourite list for the user; the caller casts its items.
        return (List<?>) ((ApiResponse<?>) io(c -> VideoDetailRepository.INSTANCE.getFavoriteList(user.getUserId(), c))).getData();
    }

    private static HistoryVideo history(String id, String episode) {
        try {
            // The episode title is passed as the second key of the lookup, for example ("s01",
            // "第1集").
            return (HistoryVideo) io(c -> XCVideoDataBase.getDatabase().getHistoryVideoDao().findByVideoAndType(id, episode, c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static View findText(View v, String text) {
        // Only views that are shown and have height count, so hidden or not yet laid-out copies of
        // a text are skipped.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown() && v.getHeight() > 0) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idleFor(long ms) {
        // Advances the main looper clock, which also runs the player's timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the IO threads answer and runs what they post to the main looper, until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idle plus a 20 ms sleep, at least 10 s of wall time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object io(Function1<Continuation, Object> call) throws InterruptedException {
        // Same bridge as in LoginActivityTest, but raw, and it returns Object for the caller to
        // cast.
        Object r = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> call.invoke(c));
        return r;
    }
}
