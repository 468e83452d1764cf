package app.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.listener.DownloadListener;
import app.upgrade.UpgradeDialog;

import com.bratavio.plugin.playerplugin.R;
import com.bratavio.plugin.playerplugin.logic.model.UpgradeAppInfo;
import com.bratavio.plugin.playerplugin.ui.BrowsingScreensTest;
import com.bratavio.plugin.playerplugin.ui.Remote;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // a fresh DownloadManager on this test's filesDir
        java.lang.reflect.Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Serves bytes: a Range request gets its part when status is 206, else the whole body with that status. */
    private String serve(byte[] bytes, int status) throws Exception {
        boolean ranged = status == 206;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            int from = 0, to = bytes.length - 1;
            if (ranged) {
                String[] r = range.substring("bytes=".length()).split("-", -1);
                from = Integer.parseInt(r[0]);
                if (!r[1].isEmpty()) to = Integer.parseInt(r[1]);
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            }
            ex.sendResponseHeaders(status, to - from + 1);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes, from, to - from + 1);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    private static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    /** Downloads as the app does and returns the listener's calls but progress, up to onCompletion or onError. */
    private List<List<Object>> download(String url, String md5) throws Exception {
        List<List<Object>> calls = Collections.synchronizedList(new ArrayList<>());
        DownloadManager.Companion.getOrCreate(null).downloadFile(url, "app.apk", md5, new DownloadListener() {
            public void onPreDown(String fileName) { calls.add(Arrays.asList("pre", fileName)); }
            public void onProgressChange(double percent, String fileName) { calls.add(Arrays.asList("progress", percent)); }
            public void onCompletion(String fileName, String path) { calls.add(Arrays.asList("completion", fileName, path)); }
            public void onError(String fileName, int code, String message) { calls.add(Arrays.asList("error", fileName, code, message)); }
        });
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end && calls.stream().noneMatch(c -> c.get(0).equals("completion") || c.get(0).equals("error"))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        calls.removeIf(c -> c.get(0).equals("progress")); // progress runs apart from the end and may come after it
        return calls;
    }

    @Test
    public void updateInTheUpgradeDialogDownloadsTheApkAndOpensTheInstaller() throws Exception {
        byte[] bytes = "the apk".getBytes(StandardCharsets.UTF_8);
        UpgradeAppInfo info = new UpgradeAppInfo(1, "com.example.upgraded", "app.apk", "2.0", 42L, null, serve(bytes, 200), md5(bytes), "", false);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache"); // roots of an earlier filesDir
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();

        UpgradeDialog dialog = new UpgradeDialog(Robolectric.buildActivity(Activity.class).setup().get(), info);
        dialog.show();
        dialog.findViewById(R.id.update).performClick();
        Intent intent = null;
        for (long end = System.currentTimeMillis() + 20_000; intent == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
        }

        assertEquals(Uri.parse("content://" + app.getPackageName() + ".FileProvider/download/app.apk"), intent.getData());
        assertFalse(dialog.isShowing());
        assertArrayEquals(bytes, Files.readAllBytes(new File(app.getFilesDir(), "download/app.apk").toPath()));
    }

    @Test
    public void aForcedUpgradeWhoseDownloadFailsOffersUpdateAgainAndOkRetriesIt() throws Exception {
        UpgradeAppInfo info = new UpgradeAppInfo(1, "com.example.upgraded", "app.apk", "2.0", 42L, null, serve("gone".getBytes(StandardCharsets.UTF_8), 404), "00", "", true);
        Remote.outOfTouchMode();
        UpgradeDialog dialog = new UpgradeDialog(Robolectric.buildActivity(Activity.class).setup().get(), info);
        dialog.show();
        View update = dialog.findViewById(R.id.update);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the update button takes focus
        Remote.press(update, KeyEvent.KEYCODE_DPAD_CENTER);
        BrowsingScreensTest.await(() -> update.getVisibility() == View.VISIBLE);

        assertTrue(update.isFocused());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
        Remote.press(update, KeyEvent.KEYCODE_BACK);
        assertTrue(dialog.isShowing());
        Remote.press(update, KeyEvent.KEYCODE_DPAD_CENTER);
        BrowsingScreensTest.await(() -> ranges.size() >= 2);
        assertEquals(2, ranges.size());
    }

    @Test
    public void rangedDownloadEndsInCompletionWithTheCheckedFileInTheDownloadFolder() throws Exception {
        byte[] bytes = new byte[6 * 1024 * 1024]; // more than one 5 MB range
        new Random(1).nextBytes(bytes);
        List<List<Object>> calls = download(serve(bytes, 206), md5(bytes));

        File file = new File(app.getFilesDir(), "download/app.apk");
        assertEquals(Arrays.asList(Arrays.asList("pre", "app.apk"), Arrays.asList("completion", "app.apk", file.getPath())), calls);
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        assertTrue(DownloadManager.Companion.getOrCreate(null).isFileValid("app.apk", md5(bytes)));
        Collections.sort(ranges);
        assertEquals(Arrays.asList("bytes=0-", "bytes=0-5242879", "bytes=5242880-6291455"), ranges);
        assertEquals(0, new File(app.getFilesDir(), "tmp").list().length);
    }

    @Test
    public void wholeDownloadWithAnotherMd5EndsInErrorAndLeavesNoFile() throws Exception {
        byte[] bytes = "not the apk".getBytes(StandardCharsets.UTF_8);
        List<List<Object>> calls = download(serve(bytes, 200), md5("the apk".getBytes(StandardCharsets.UTF_8)));

        assertEquals(Arrays.asList(Arrays.asList("pre", "app.apk"), Arrays.asList("error", "app.apk", 4, "文件MD5不一致")), calls);
        assertEquals(Collections.singletonList("bytes=0-"), ranges);
        assertFalse(new File(app.getFilesDir(), "download/app.apk").exists());
        assertEquals(0, new File(app.getFilesDir(), "tmp").list().length);
    }

    @Test
    public void aFileDownloadedWithoutMd5IsNotDownloadedAgain() throws Exception {
        String url = serve("the apk".getBytes(StandardCharsets.UTF_8), 200);
        download(url, null);
        List<List<Object>> calls = download(url, null);

        assertEquals(Collections.singletonList(Arrays.asList("completion", "app.apk", new File(app.getFilesDir(), "download/app.apk").getPath())), calls);
        assertEquals(Collections.singletonList("bytes=0-"), ranges);
    }

    @Test
    public void failedDownloadEndsInError() throws Exception {
        List<List<Object>> calls = download(serve("gone".getBytes(StandardCharsets.UTF_8), 404), "00");

        assertEquals(Arrays.asList(Arrays.asList("pre", "app.apk"), Arrays.asList("error", "app.apk", 5, "下载失败")), calls);
        assertFalse(new File(app.getFilesDir(), "download/app.apk").exists());
    }
}
