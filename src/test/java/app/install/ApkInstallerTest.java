package app.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;


import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {
    private static final String PKG = "com.example.upgraded";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private final InstallListener listener = new InstallListener() {
        public void onSuccess(String packageName) { calls.add("success " + packageName); }
        public void onStart(String packageName) { calls.add("start " + packageName); }
        public void onFailure(String packageName, String message) { calls.add("failure " + packageName + " " + message); }
    };

    @Before
    public void setUp() throws Exception {
        // a system installer for APKs
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);

        // FileProvider keeps the roots of the first filesDir it saw; each test here has its own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        File apk = new File(app.getFilesDir(), "download/app.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        new ApkInstaller().install(PKG, 42L, apk.getPath(), listener);
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void installerOpensTheFileAndThePackageBroadcastGivesSuccess() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Uri.parse("content://" + app.getPackageName() + ".FileProvider/download/app.apk"), intent.getData());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        advance(500); // the receiver is registered after 500 ms
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        advance(60_000); // the timeout was cancelled: no second result
        assertEquals(Arrays.asList("start " + PKG, "success " + PKG), calls);
    }

    @Test
    public void theInstallBroadcastNamingThePackageInAnExtraGivesSuccess() {
        advance(500);
        app.sendBroadcast(new Intent("ACTION_PACKAGE_INSTALL").putExtra("packagename", PKG));
        advance(60_000);
        assertEquals(Arrays.asList("start " + PKG, "success " + PKG), calls);
    }

    @Test
    public void withoutTheBroadcastForThePackageTheTimeoutGivesFailure() {
        advance(500);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        advance(59_000);
        assertEquals(Collections.singletonList("start " + PKG), calls);
        advance(1_000);
        assertEquals(Arrays.asList("start " + PKG, "failure " + PKG + " 用户取消安装或安装超时"), calls);
    }
}
