/*
 * Callbacks ApkInstaller uses to report an install's start, success or failure, each keyed by
 * package name.
 */
package app.install;

/**
 * 安装状态监听器接口
 */
public interface InstallListener {

    void onSuccess(String packageName);

    void onStart(String packageName);

    void onFailure(String packageName, String message);
}
