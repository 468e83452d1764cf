/*
 * Hands an APK file to the system installer and reports the outcome through an InstallListener.
 * install opens the installer screen and, half a second later, has InstallRunnable register a
 * fresh InstallReceiver whose InstallCallback reports success. In parallel, a 60-second timeout
 * checks the installed version itself. The receiver path cancels the timeout and both paths
 * unregister the receiver held in session, so whichever fires first normally ends the other.
 * Everything is posted to main-looper handlers.
 */
package app.install;

import app.log.Logger;

import app.receiver.DynamicReceiver;
import app.receiver.InstallReceiver;

import app.sync.PackageUtils;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public final class ApkInstaller {

    /**
     * Pending timeout check, kept so cancelTimeout can pull it from the handler before it runs.
     */
    private Runnable timeoutTask;

    private final String tag = "CommonInstallation";
    /**
     * Receiver for the current install; replaced on each startSession and unregistered on success,
     * on timeout, or before the next install is scheduled.
     */
    private InstallReceiver session;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public ApkInstaller() {
    }

    /**
     * These static entry points let InstallRunnable and InstallCallback reach this object's
     * private state.
     */
    public static void runInstall(ApkInstaller installer, String packageName, InstallReceiver.Listener listener, InstallReceiver.Callback callback) {
        startSession(installer, packageName, listener, callback);
    }

    public static final void cancelTimeoutOf(ApkInstaller installer) {
        installer.cancelTimeout();
    }

    public static final InstallReceiver getSession(ApkInstaller installer) {
        return installer.session;
    }

    /**
     * removeCallbacks does nothing if the task already ran; timeoutTask is not cleared, so a later
     * call just removes the old runnable again.
     */
    private final void cancelTimeout() {
        Runnable task = this.timeoutTask;
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    /**
     * 唤起系统安装界面
     * */
    private final boolean launchPackageInstaller(File file) {

        // FLAG_ACTIVITY_NEW_TASK lets the installer be started from a context that is not an
        // activity.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // From Android 7 onward a file URI cannot be handed to another app, so a FileProvider
        // content URI with a read grant is used. Its authority is the app's package name plus
        // ".FileProvider" and must match a declared provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Uri uri = FileProvider.getUriForFile(Logger.getContext(this), Logger.getContext(this).getPackageName() + ".FileProvider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {

            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");

        }

        // Checks that some activity can handle the intent before starting it, since starting with
        // none would throw. If none exists, it shows a toast and reports false.
        List<ResolveInfo> resolveInfos = Logger.getContext(this).getPackageManager().queryIntentActivities(intent, 0);
        if (!resolveInfos.isEmpty()) {
            Logger.getContext(this).startActivity(intent);
            return true;
        } else {
            Logger.showToast("未找到可用的安装程序");
            return false;
        }

    }

    private final void scheduleInstall(String packageName, InstallReceiver.Listener listener, InstallReceiver.Callback callback) {

        DynamicReceiver receiver = this.session;
        if (receiver != null) {
            receiver.unregister();
        }
        // Registration happens 500 ms later on the main thread, through InstallRunnable,
        // runInstall and then startSession.
        new Handler(Looper.getMainLooper()).postDelayed(new InstallRunnable(this, packageName, listener, callback), 500L);
    }

    private static final void startSession(ApkInstaller installer, String packageName, InstallReceiver.Listener listener, InstallReceiver.Callback callback) {

        Intrinsics.checkNotNullParameter(installer, "this$0");

        // A new receiver is stored in session before registering, so the success and timeout paths
        // unregister this one.
        InstallReceiver receiver = new InstallReceiver();
        installer.session = receiver;

        receiver.setPackageName(packageName);
        receiver.setListener(listener);
        receiver.setCallback(callback);
        receiver.register();

    }

    /**
     * After 60000 ms onTimeout decides the outcome by itself; keeping the runnable lets the
     * success path cancel it first.
     */
    private final void scheduleTimeout(String packageName, long versionCode, InstallListener listener) {

        Runnable runnable = () -> onTimeout(this, packageName, versionCode, listener);
        this.timeoutTask = runnable;
        handler.postDelayed(runnable, 60000L);
    }

    private static final void onTimeout(ApkInstaller installer, String packageName, long versionCode, InstallListener listener) {

        Intrinsics.checkNotNullParameter(installer, "this$0");
        Intrinsics.checkNotNullParameter(listener, "$listener");

        // Counts as success only if the package is installed with exactly the expected
        // versionCode. For example, if 42 is expected but 41 is installed, the result is a
        // failure.
        if (PackageUtils.isInstalled(Logger.getContext(installer), packageName) && PackageUtils.getVersionCode(Logger.getContext(installer), packageName) == versionCode) {
            listener.onSuccess(packageName);
        } else {
            listener.onFailure(packageName, "用户取消安装或安装超时");
        }

        Logger.log(installer, installer.tag, "安装超时", false, null, 12, null);

        // Unregistering here keeps a late package broadcast from reporting a second result after
        // the timeout already did.
        DynamicReceiver receiver = installer.session;
        if (receiver != null) {
            receiver.unregister();
        }
    }

    /**
     * 安装 APK
     *
     * @param packageName 软件包名
     * @param versionCode 安装包版本号
     * @param filePath    APK 文件的路径
     * @param listener    安装结果的回调接口
     */
    public final void install(String packageName, long versionCode, String filePath, InstallListener listener) {

        // Order matters here: onStart fires first, then any earlier timeout is cancelled, then the
        // receiver is scheduled. A timeout is scheduled only with a listener, since it reports
        // nothing else. If launching fails, failure is reported at once and nothing is scheduled.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(filePath, "filePath");

        File file = new File(filePath);
        if (launchPackageInstaller(file)) {
            if (listener != null) {
                listener.onStart(packageName);
            }

            cancelTimeout();
            scheduleInstall(packageName, new InstallCallback(listener, this), null);

            if (listener != null) {
                scheduleTimeout(packageName, versionCode, listener);
            }

        } else {
            if (listener != null) {
                listener.onFailure(packageName, "应用安装异常");
            }
        }
    }

}
