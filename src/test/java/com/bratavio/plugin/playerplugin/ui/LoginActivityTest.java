/*
 * Drives the login screen under Robolectric only through its own on-screen keyboard, with one
 * StandInServer for the whole class whose base URL is handed to ImageConfig. Each test clears the
 * LoginManager user and then builds a fresh LoginActivity. It types by clicking key views found by
 * their labels, submits, and reads the outcome from the latest toast or from the activity
 * finishing. Server and database calls are Kotlin suspend functions run blocking on the IO
 * dispatcher through io. waitFor alternates main-looper time with real sleeps so that results
 * posted back from IO threads get run. After each test the XCVideoDataBase singleton is closed and
 * cleared.
 */
package com.bratavio.plugin.playerplugin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.bus.LiveDataBusEx;
import app.content.MineFragment;
import app.controller.LocalConfigManager;
import app.controller.LoginManager;
import app.event.LoginResultEvent;

import com.bratavio.plugin.playerplugin.R;
import com.bratavio.plugin.playerplugin.db.XCVideoDataBase;
import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo;
import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;
import com.bratavio.plugin.playerplugin.logic.model.UserInfo;
import com.bratavio.plugin.playerplugin.logic.network.VideoDetailRepository;
import com.bratavio.plugin.playerplugin.widget.TopLayoutView;

import config.ImageConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** The login screen (its on-screen keyboard, field checks, register and login), the sync after login, the user in the top bar and on Mine, and logout, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp")
public class LoginActivityTest {
    /**
     * Shared by every test of the class: created and started in startServer, stopped in
     * stopServer.
     */
    private static StandInServer server;
    private LoginActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        // start(0) returns the server's base URL, and the app's requests in these tests go there
        // through ImageConfig.
        ImageConfig.setServerUrl(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Puts back the URL from the app.server.url system property for later test classes; if
        // that property is unset, null is passed.
        ImageConfig.setServerUrl(System.getProperty("app.server.url"));
    }

    @Before
    public void open() {
        LoginManager.getInstance().setCurrentUserInfo(null); // the singleton outlives the previous test's app
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void close() {
        // Closing and then clearing the singleton means no database instance from this test
        // carries over into the next.
        if (XCVideoDataBase.getInstance() != null) XCVideoDataBase.getInstance().close();
        XCVideoDataBase.setInstance(null);
    }

    private String text(int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first clickable TextView whose text equals the label exactly.
     * Plain text views with the same text are skipped, so a typed "a" in a field never shadows the
     * "a" key. Returns null when nothing matches.
     */
    private static View findKey(View v, String label) {
        if (v instanceof TextView && v.isClickable() && ((TextView) v).getText().toString().equals(label)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findKey(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses keys of the on-screen keyboard by their labels, each after the click debounce. */
    private void keys(String... labels) {
        for (String label : labels) {
            // 600 ms of main-looper time before every press, so repeated keys such as five 删除 in a
            // row are not swallowed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            View key = findKey(activity.findViewById(R.id.detailGrid), label);
            // Fails at once with the label, rather than with a later assertion on the field text.
            if (key == null) throw new AssertionError("no key " + label);
            key.performClick();
        }
    }

    private void type(int fieldId, String text) {
        // Clicking the field makes it the target of the keys that follow.
        activity.findViewById(fieldId).performClick();
        // The lookahead (?!^) matches every empty position except the start, so "1abc" splits into
        // "1", "a", "b", "c" with no empty first element.
        keys(text.split("(?!^)"));
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms looper time plus 20 ms real sleep: about 10 s of app clock
        // and at least 4 s of wall time for IO threads to answer.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Re-checked after the loop so that a timeout fails with the given description.
        assertTrue(what, done.getAsBoolean());
    }

    /** Presses the submit button and waits for the toast or the screen's end; gives the toast. */
    private String submit() throws InterruptedException {
        // Clearing old toasts keeps a toast from an earlier submit from ending this wait.
        ShadowToast.reset();
        activity.findViewById(R.id.detailRootLayout).performClick();
        // A successful submit can end the screen, so finishing ends the wait just as a toast does.
        waitFor("an answer", () -> ShadowToast.getLatestToast() != null || activity.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    private static <T> T io(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        // runBlocking on Dispatchers.IO hands its continuation to the suspend call, which lets
        // Java await a Kotlin suspend function. The cast to T is unchecked and rests on the
        // caller's type argument.
        return (T) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> call.invoke((Continuation<? super T>) c));
    }

    @Test
    public void keyboardTypesIntoTheFieldsAndTheChecksRefuseBadInput() throws Exception {
        // With the field empty, its text is the prompt.
        assertEquals("请输入用户名", text(R.id.detailTitle));
        type(R.id.detailTitle, "1abc");
        assertEquals("1abc", text(R.id.detailTitle));
        // The name check refuses "1abc", and its message comes back as the toast.
        assertEquals("用户名格式不正确", submit());
        activity.findViewById(R.id.detailTitle).performClick();
        keys("删除", "删除", "删除", "删除", "删除"); // the fifth leaves the prompt whole
        // Four deletions removed the four typed characters, and the prompt came back.
        assertEquals("请输入用户名", text(R.id.detailTitle));
        keys("a", "b");
        assertEquals("用户名格式不正确", submit()); // too short
        // 大写 and 小写 switch the letter keys' case, so "C" exists only between them. 下一步 moves
        // typing to the next field.
        keys("大写", "C", "小写", "d", "下一步", "1", "2");
        assertEquals("abCd", text(R.id.detailTitle));
        assertEquals("12", text(R.id.detailNote)); // "next" moved the input to the password
        // The name abCd now passes, so the refusal comes from the password check on "12".
        assertEquals("密码格式不正确", submit());

        activity.findViewById(R.id.detailInfo).performClick(); // to register
        assertEquals("账号注册", text(R.id.detailAttributes));
        // In register mode the mail field is shown and secondRadioBox is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detailSubtitle).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.secondRadioBox).getVisibility());
        activity.findViewById(R.id.detailNote).performClick();
        // "3" and "4" extend the password, then 下一步 moves on to the mail field.
        keys("3", "4", "下一步", "a", "@", "b", ".");
        assertEquals("a@b.", text(R.id.detailSubtitle));
        assertEquals("邮箱格式不正确", submit());
        // One deletion drops the trailing dot, and ".com" is a single key that appends all four
        // characters.
        keys("删除", ".com");
        assertEquals("a@b.com", text(R.id.detailSubtitle));

        activity.findViewById(R.id.detailInfo).performClick(); // back to login, where the mail field is hidden
        keys("x");
        // The key landed on the name field, appended to abCd.
        assertEquals("abCdx", text(R.id.detailTitle));
    }

    @Test
    public void registerThenLoginWithAWrongAndTheRightPassword() throws Exception {
        // Switches to register before typing all three fields.
        activity.findViewById(R.id.detailInfo).performClick();
        type(R.id.detailTitle, "alice7");
        type(R.id.detailNote, "pw123");
        type(R.id.detailSubtitle, "alice@mail.com");
        submit();
        // A successful registration ends the screen and saves the new user locally.
        assertTrue(activity.isFinishing());
        assertEquals("alice7", LocalConfigManager.INSTANCE.getUserInfo().getUserName());
        // Logging out clears the saved user, so the login below starts with nobody signed in.
        LoginManager.getInstance().logout();

        // open() clears the current user again and builds a new activity in place of the finished
        // one.
        open();
        type(R.id.detailTitle, "alice7");
        type(R.id.detailNote, "pw124");
        assertEquals("用户名或密码错误", submit());
        assertFalse(activity.isFinishing());
        // A refused login saves no user.
        assertNull(LocalConfigManager.INSTANCE.getUserInfo());
        activity.findViewById(R.id.detailNote).performClick();
        // One deletion turns pw124 into pw12, and "3" makes pw123, the registered password.
        keys("删除", "3");
        assertEquals("登录成功", submit());
        assertTrue(activity.isFinishing());
        assertEquals("alice7", LoginManager.getInstance().getUserInfo().getUserName());
        assertEquals("alice7", LocalConfigManager.INSTANCE.getUserInfo().getUserName());
    }

    @Test
    public void loginMergesTheServerHistoryAndFavouritesIntoTheLocalDatabase() throws Exception {
        XCVideoDataBase db = XCVideoDataBase.getDatabase();
        // Server-side history rows for user id 10001, the account the later login as tester is
        // expected to pull down.
        for (String id : List.of("m01", "m02")) {
            HistoryVideo h = new HistoryVideo();
            h.videoId = id;
            h.title = id;
            h.typeId = "1";
            h.setUserId(10001L);
            io(c -> VideoDetailRepository.INSTANCE.addHistory(h, c));
        }
        FavoriteVideo f = new FavoriteVideo();
        f.setVideoId("s01");
        f.setTitle("繁花似锦");
        f.setTypeId("2");
        f.setUserId(10001L);
        io(c -> VideoDetailRepository.INSTANCE.addFavorite(f, c));
        // A local row with the same videoId m01 but another title and no user id, to show which
        // side wins the merge.
        HistoryVideo local = new HistoryVideo();
        local.videoId = "m01";
        local.title = "local";
        local.typeId = "1";
        io(c -> db.getHistoryVideoDao().insert(local, c));

        type(R.id.detailTitle, "tester");
        type(R.id.detailNote, "123456");
        submit();
        assertTrue(activity.isFinishing());
        // The sync runs after the screen has ended, so the test waits for its rows.
        waitFor("history and favourites synced", () -> {
            try {
                // Two rows means m01 was not duplicated: one m01 and one m02.
                return this.<List<?>>io(c -> db.getHistoryVideoDao().loadAll(c)).size() == 2
                        && !this.<List<?>>io(c -> db.getFavoriteVideoDao().loadAll(c)).isEmpty();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        Map<String, HistoryVideo> history = new HashMap<>();
        // Keyed by videoId so that each row can be checked by id.
        for (HistoryVideo h : this.<List<HistoryVideo>>io(c -> db.getHistoryVideoDao().loadAll(c))) history.put(h.videoId, h);
        assertEquals("local", history.get("m01").title); // the local row stays
        assertEquals("m02", history.get("m02").title);
        assertEquals("繁花似锦", this.<List<FavoriteVideo>>io(c -> db.getFavoriteVideoDao().loadAll(c)).get(0).getTitle());
    }

    @Test
    public void autoLoginTakesTheSavedUserAndItsServerFavouritesTopBarAndMineShowItAndLogoutClearsIt() throws Exception {
        // A server favourite for user 10001, which the sync after autoLogin should copy into the
        // local database.
        FavoriteVideo f = new FavoriteVideo();
        f.setVideoId("v01");
        f.setTitle("v01");
        f.setTypeId("4");
        f.setUserId(10001L);
        io(c -> VideoDetailRepository.INSTANCE.addFavorite(f, c));
        // The saved user that autoLogin reads; the two null arguments leave those fields unset.
        LocalConfigManager.INSTANCE.saveUserInfo(new UserInfo(10001L, "tester", null, null));
        assertTrue(LoginManager.getInstance().autoLogin()); // as MyApplication.onCreate does with a saved user
        assertEquals("tester", LoginManager.getInstance().getUserInfo().getUserName());
        // Built after autoLogin, so it reads the logged-in user when it is made.
        TopLayoutView topBar = new TopLayoutView(activity);
        assertEquals("tester", ((TextView) topBar.findViewById(R.id.userName)).getText().toString());
        assertEquals(View.GONE, topBar.findViewById(R.id.loginEntry).getVisibility());
        // A bare FragmentActivity hosts MineFragment on its own, without the Home screen.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The name view is found by position, the first child three levels under the fragment's
        // root, so a change to Mine's layout breaks this line.
        TextView mineName = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals("tester", mineName.getText().toString());
        assertEquals("退出登录", ((TextView) home.findViewById(R.id.headingText)).getText().toString());
        XCVideoDataBase db = XCVideoDataBase.getDatabase();
        // The favourite sync runs in the background, so it may finish after the views show the
        // user.
        waitFor("favourites synced", () -> {
            try {
                return this.<FavoriteVideo>io(c -> db.getFavoriteVideoDao().findById("v01", c)) != null;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });

        List<Integer> states = new ArrayList<>();
        // Registered before logout so that it records the LoginResultEvent states which logout
        // emits; the last one is checked below.
        LiveDataBusEx.get().with(LoginResultEvent.class).observeForever(e -> states.add(e.getState()));
        home.findViewById(R.id.contentLayout).performClick(); // Mine's account box logs out
        shadowOf(Looper.getMainLooper()).idle();
        // After logout the name shows the guest label.
        assertTrue(mineName.getText().toString().startsWith("游客id: "));
        assertEquals("登录", ((TextView) home.findViewById(R.id.headingText)).getText().toString());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertNull(LocalConfigManager.INSTANCE.getUserInfo());
        assertEquals(Integer.valueOf(2), states.get(states.size() - 1));
        topBar.refreshUserInfo(); // as Home does on the event
        assertEquals(View.VISIBLE, topBar.findViewById(R.id.loginEntry).getVisibility());
        assertEquals(View.GONE, topBar.findViewById(R.id.userName).getVisibility());
        // With the saved user cleared, autoLogin has no one to sign in.
        assertFalse(LoginManager.getInstance().autoLogin());
    }
}
