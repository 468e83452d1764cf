/*
 * Launches the app through StartApp against a StandInServer that is shared by the whole class and
 * pointed to through ImageConfig. home() waits until Home's tab grid is bound and the first server
 * tab has focus. The tests cover the splash-to-home path with the third tab's page loaded, a back
 * press on the splash that must stop Home from opening, and D-pad focus moving to another tab,
 * which must switch the pager.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bratavio.plugin.playerplugin.R;
import com.bratavio.plugin.playerplugin.ui.Remote;
import com.bratavio.plugin.playerplugin.ui.SplashActivity;
import config.ImageConfig;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** The start job against the server stand-in: Splash, then Home's tabs; focus on a tab switches the page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HomeStartTest {
    /**
     * Static because it is started once before all tests and stopped once after them.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        ImageConfig.setServerUrl(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        ImageConfig.setServerUrl(System.getProperty("app.server.url"));
    }

    /**
     * Waits up to 15 s for an adapter with more than two tabs, then up to 3 s for position 2 to be
     * bound. It then idles 400 ms of main-looper time so focus can settle.
     */
    static Activity home(Intent intent) throws Exception {
        Activity home = StartApp.open(intent);
        RecyclerView tabs = home.findViewById(R.id.navigationGrid);
        StartApp.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() > 2, 15000);
        StartApp.waitFor(() -> tabs.findViewHolderForAdapterPosition(2) != null, 3000);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // the first server tab takes focus
        return home;
    }

    @Test
    public void splashShowsTheTitleThenHomeTheServersTabsWithTheThirdOneSelectedAndItsPageLoading() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opens the package's launch intent, which starts the splash, then searches every text in
        // its window for the app name.
        Activity splash = StartApp.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        String title = context.getString(R.string.app_name);
        assertTrue(StartApp.texts(splash.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(title)));

        // After one second of looper time the splash has finished, and the activity it started is
        // Home.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        Activity home = home(Shadows.shadowOf(splash).getNextStartedActivity());
        RecyclerView tabs = home.findViewById(R.id.navigationGrid);
        // The tabs must appear as exactly these seven, in this order.
        assertEquals(Arrays.asList("我的", "历史", "推荐", "电影", "电视剧", "综艺", "短剧"), StartApp.texts(tabs));
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        // Index 2 is the third tab, which is selected when Home starts.
        assertEquals(2, pager.getCurrentItem());
        // Finds the page by its typeId argument "1". Its page argument of 2 matches the pager
        // position, and its class must be ContentFragment.
        Fragment page = ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && "1".equals(f.getArguments().getString("typeId"))).findFirst().orElse(null);
        assertEquals("ContentFragment", page.getClass().getSimpleName());
        assertEquals(2, page.getArguments().getInt("page"));
    }

    @Test
    public void backOnTheSplashWithinItsFirstSecondOpensNoHome() {
        Context context = RuntimeEnvironment.getApplication();
        // Leaves touch mode so key presses act on focus, as on a remote.
        Remote.outOfTouchMode();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        // The back press comes before the splash's one second has passed.
        Remote.press(splash.get(), KeyEvent.KEYCODE_BACK);
        assertTrue(splash.get().isFinishing());
        splash.destroy(); // as the system does once a finished activity has left the screen

        // Idling the full second after destroy gives any posted start a chance to run, so a null
        // next activity means Home was never opened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(Shadows.shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void focusOnAnotherTabSwitchesThePage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity home = home(new Intent().setClassName(context, "com.bratavio.plugin.playerplugin.ui.HomeActivity"));
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        Remote.outOfTouchMode();
        Remote.press(home, KeyEvent.KEYCODE_DPAD_UP); // from the selected 推荐 up to 历史
        assertEquals("历史", StartApp.texts(Remote.focused(home)).get(0));
        // Idles 300 ms of main-looper time before checking, so a posted page switch can run. Index
        // 1 is the second tab.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
    }
}
