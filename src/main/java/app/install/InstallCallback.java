/*
 * Ends an install once the receiver reports the package changed. It reports success to the install
 * listener if one is set, unregisters the installer's current receiver, and cancels the pending
 * timeout so the 60-second check does not report a second result.
 */
package app.install;

import app.receiver.DynamicReceiver;
import app.receiver.InstallReceiver;

/**
 * 广播接收器成功安装应用时的回调接口。
 */
public final class InstallCallback implements InstallReceiver.Listener {

    final InstallListener listener;
    final ApkInstaller installer;

    InstallCallback(InstallListener listener, ApkInstaller installer) {
        this.listener = listener;
        this.installer = installer;
    }

    @Override
    public void onPackageChanged(String packageName) {

        InstallListener localListener = this.listener;
        if (localListener != null) {
            localListener.onSuccess(packageName);
        }

        DynamicReceiver receiver = ApkInstaller.getSession(this.installer);
        if (receiver != null) {
            receiver.unregister();
        }

        ApkInstaller.cancelTimeoutOf(this.installer);
    }
}
