/*
 * Tells a listener when one chosen package is installed or updated, using the action list and the
 * "package" data scheme that DynamicReceiver.register turns into its filters. setPackageName picks
 * the package and setListener supplies the callback; until both are set, onReceive only logs. Each
 * broadcast has its package name pulled from an extra or the intent data, compared with the chosen
 * name, and forwarded only for install or update actions. Removal and uninstall broadcasts are
 * received and logged but never reach the listener.
 */
package app.receiver;

import app.sync.EmptyChecks;
import app.log.Logger;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InstallReceiver extends DynamicReceiver {
    private final String UNINSTALL_ACTION = "ACTION_PACKAGE_UNINSTALL";
    private final String INSTALL_ACTION = "ACTION_PACKAGE_INSTALL";
    private Listener listener = null;
    private String packageName;
    private final String logTag = "InAndUnInstallReceiver";

    public interface Callback {
    }

    public interface Listener {
        void onPackageChanged(String packageName);
    }

    public InstallReceiver() {
    }

    /**
     * Returning a scheme makes the base class register the actions twice, once with this scheme
     * and once without it, so both system intents with data and custom intents without data are
     * delivered.
     */
    @Override // app.receiver.DynamicReceiver
    protected List getDataSchemes() {
        ArrayList arrayList = new ArrayList();
        arrayList.add("package");
        return arrayList;
    }

    @Override // app.receiver.DynamicReceiver
    protected List getActions() {
        ArrayList arrayList = new ArrayList();
        arrayList.add("android.intent.action.PACKAGE_ADDED");
        arrayList.add("android.intent.action.PACKAGE_REPLACED");
        arrayList.add("android.intent.action.PACKAGE_REMOVED");
        arrayList.add(UNINSTALL_ACTION);
        arrayList.add(INSTALL_ACTION);
        return arrayList;
    }

    @Override // app.receiver.DynamicReceiver
    protected String getDescription() {
        return "安装卸载应用广播 [适用于未取得系统授权的机型]";
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setCallback(Callback callback) {
        // Does nothing.
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNull(intent);
        String action = intent.getAction();
        // A custom broadcast can name the package in this extra; system broadcasts carry it as
        // data like "package:com.example.app" instead.
        String packageString = intent.getStringExtra("packagename");
        String result = intent.getStringExtra("error");
        if (TextUtils.isEmpty(packageString)) {
            packageString = intent.getDataString();
        }
        Logger.info(this, this.logTag, "接收到安装卸载广播: " + action + ", packageString:" + packageString + ", result = " + result, false, null, 12, null);
        if (EmptyChecks.INSTANCE.isEmpty(action) || EmptyChecks.INSTANCE.isEmpty(packageString)) {
            return;
        }
        Intrinsics.checkNotNull(packageString);
        // For example, "package:com.example.app" becomes "com.example.app"; a plain name from the
        // extra passes through unchanged.
        String changedPackage = packageString.replace("package:", "");
        // A null packageName never equals the non-empty name here, so nothing reaches the listener
        // before setPackageName is called.
        if (!TextUtils.equals(this.packageName, changedPackage)) {
            return;
        }
        Listener listener = this.listener;
        if (listener != null) {
            // PACKAGE_ADDED with EXTRA_REPLACING set is skipped because an update also sends
            // PACKAGE_REPLACED, so the listener is called once per update.
            if ((Intrinsics.areEqual(action, "android.intent.action.PACKAGE_ADDED") && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) || Intrinsics.areEqual(action, "android.intent.action.PACKAGE_REPLACED") || Intrinsics.areEqual(action, INSTALL_ACTION)) {
                listener.onPackageChanged(changedPackage);
            }
        }
    }
}
