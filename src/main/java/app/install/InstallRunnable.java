/*
 * Deferred task that ApkInstaller posts to the main thread. When run, it has the installer create
 * and register a new install receiver for the stored package name and listener.
 */
package app.install;

import app.receiver.InstallReceiver;

public final class InstallRunnable implements Runnable {

    public final ApkInstaller installer;
    public final String packageName;
    public final InstallReceiver.Listener listener;

    public InstallRunnable(ApkInstaller installer, String packageName, InstallReceiver.Listener listener, InstallReceiver.Callback callback) {
        this.installer = installer;
        this.packageName = packageName;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ApkInstaller.runInstall(this.installer, packageName, listener, null);
    }

}
