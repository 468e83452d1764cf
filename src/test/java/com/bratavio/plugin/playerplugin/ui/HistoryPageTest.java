/*
 * Drives the History page of HomeActivity with Remote key presses against a local StandInServer.
 * Two history rows are written straight into the database before the activity is built, so the
 * page has them to list. The test then moves focus, deletes, opens and clears, and checks focus,
 * adapter counts and shown texts after each step.
 */
package com.bratavio.plugin.playerplugin.ui;

import static com.bratavio.plugin.playerplugin.ui.SettingsActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.HistoryFragment;

import com.bratavio.plugin.playerplugin.R;
import com.bratavio.plugin.playerplugin.db.XCVideoDataBase;
import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;

import config.ImageConfig;

import java.time.Duration;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StandInServer;

/** The History page (Home tab 历史) with the remote's keys: the watch history is listed whole, UP and LEFT lead out of the list, MENU deletes, OK opens, 清空 empties the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured with the real fonts
public class HistoryPageTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        ImageConfig.setServerUrl(server.start(0)); // Home's tabs
    }

    @After
    public void tearDown() {
        server.stop();
        // Restores the URL from the app.server.url system property, so later tests in the same JVM
        // do not point at this stopped server.
        ImageConfig.setServerUrl(System.getProperty("app.server.url"));
    }

    @Test
    public void historyIsListedMenuDeletesOkOpensAndClearingEmptiesTheScreen() throws Exception {
        // The second row has the later add time (2000 vs 1000), so it is the one MENU on the first
        // row removes. Play times of 41000 and 25000 ms appear as 00:41 and 00:25.
        watched("m01", "长空之战", 1000L, 41000L);
        watched("m02", "星际远航", 2000L, 25000L);
        // Runs before buildActivity, so Home's window opens without touch mode and D-pad focus
        // search decides where each key moves.
        Remote.outOfTouchMode();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View window = home.getWindow().getDecorView();
        BrowsingScreensTest.await(() -> find(window, "推荐") != null);
        idleFor(400); // the first server tab takes focus
        Remote.press(home, KeyEvent.KEYCODE_DPAD_UP); // to 历史
        idleFor(300); // the page switches
        Remote.press(home, KeyEvent.KEYCODE_DPAD_RIGHT); // into the page: its tab 观看历史
        BrowsingScreensTest.await(() -> find(window, "星际远航") != null);
        // get() throws if no HistoryFragment is attached yet, which would fail the test here
        // rather than later.
        View page = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HistoryFragment).findFirst().get().requireView();
        RecyclerView list = page.findViewById(R.id.gridView);
        View clear = page.findViewById(R.id.containerLayout);
        // Two items confirm both inserted rows are listed and no others.
        assertEquals(2, list.getAdapter().getItemCount());
        for (String text : new String[] {"长空之战", "观看至 00:41", "星际远航", "观看至 00:25"}) {
            SettingsActivityTest.assertShownWhole((TextView) find(page, text));
        }

        Remote.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(clear, Remote.focused(home));
        // UP from the first row must come back to 清空 (containerLayout), not to the tab bar.
        Remote.press(home, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP); // the first item, and back up
        assertEquals(clear, Remote.focused(home));
        Remote.press(home, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT); // out to Home's tabs
        assertEquals(home.getNavigationView(), Remote.focused(home).getParent());
        assertNotNull(find(Remote.focused(home), "历史"));
        // RIGHT re-enters the page at 清空, and two DOWNs reach the first row, which the later
        // checks expect to be the newest.
        Remote.press(home, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_MENU); // the newest, 星际远航, goes
        BrowsingScreensTest.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(null, find(page, "星际远航"));
        // After the deletion, focus sits on the one remaining row, m01, so OK must start the
        // detail activity with that videoId extra.
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m01", next.getStringExtra("videoId"));

        Remote.press(home, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN); // tab bar, page, 清空
        assertEquals(clear, Remote.focused(home));
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        BrowsingScreensTest.await(() -> list.getAdapter().getItemCount() == 0);
        // Once the adapter count is zero, one more idle lets the layout drop the removed row's
        // views before find looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, find(page, "长空之战"));
    }

    /**
     * Blocks on the IO dispatcher until the suspending DAO insert finishes, so the row exists
     * before the activity is built.
     */
    private static void watched(String id, String title, long time, long playTime) throws InterruptedException {
        HistoryVideo v = new HistoryVideo();
        v.videoId = id;
        v.title = title;
        v.typeId = "1";
        v.setEpisodeTitle("1");
        v.setAddTime(time);
        v.setPlayTime(playTime);
        BuildersKt.runBlocking(Dispatchers.getIO(), (s, c) -> XCVideoDataBase.getDatabase().getHistoryVideoDao().insert(v, c));
    }

    /**
     * Moves the paused main looper's clock forward by ms, running every task that falls due within
     * it.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
