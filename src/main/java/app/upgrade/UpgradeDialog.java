/*
 * Shows an app-upgrade prompt built from an UpgradeAppInfo. onCreate inflates the layout, sizes
 * and dims the window, fills in the title and message, and wires the update and cancel buttons. An
 * update click hides both buttons and shows progress views. It then runs the optional update
 * callback and starts a download through DownloadManager. The download listener drives the
 * progress views; when the download completes it closes the dialog and installs the package with
 * ApkInstaller, and on an error it brings the buttons back for a retry. For a forced upgrade the
 * cancel button is hidden and the back key is consumed.
 */
package app.upgrade;

import com.bratavio.plugin.playerplugin.R;

import app.controller.DownloadManager;
import app.controller.LocalConfigManager;

import app.listener.DownloadListener;

import app.install.ApkInstaller;
import app.install.InstallListener;

import app.log.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratavio.plugin.playerplugin.logic.model.UpgradeAppInfo;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;

public final class UpgradeDialog extends Dialog {

    /**
     * May be null. In that case setupViews dismisses the dialog right after it is created, and
     * onKeyDown treats the upgrade as not forced.
     */
    private final UpgradeAppInfo appInfo;
    /**
     * Optional. Runs on an update click, before the download is requested.
     */
    private final Function0<?> updateCallback;
    /**
     * Optional. Runs on a cancel click, before the tips time is saved and the dialog closes.
     */
    private final Function0<?> cancelCallback;

    public UpgradeDialog(Context context, UpgradeAppInfo appInfo, Function0<?> updateCallback, Function0<?> cancelCallback) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.appInfo = appInfo;
        this.updateCallback = updateCallback;
        this.cancelCallback = cancelCallback;
    }

    /**
     * Without callbacks, update and cancel only do the built-in download or dismissal.
     */
    public UpgradeDialog(Context context, UpgradeAppInfo appInfo) {
        this(context, appInfo, null, null);
    }

    /**
     * Default-argument bridge. Bit 4 of mask replaces updateCallback with null and bit 8 replaces
     * cancelCallback with null. For example, mask 12 drops both, the same as the two-argument
     * constructor.
     */
    public /* synthetic */ UpgradeDialog(Context context, UpgradeAppInfo upgradeAppInfo, Function0<?> updateCallback, Function0<?> cancelCallback, int mask, DefaultConstructorMarker marker) {
        this(context, upgradeAppInfo, (mask & 4) != 0 ? null : updateCallback, (mask & 8) != 0 ? null : cancelCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built here, so they exist only once the dialog has been created.
        setupViews();
    }

    private void setupViews() {
        LayoutInflater from = LayoutInflater.from(getContext());
        int i4 = R.layout.dialog_upgrade;
        // Inflating with a null parent drops the root's own layout params, so the window size set
        // below decides the dialog size.
        View view = from.inflate(i4, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            // The window is sized from the screen at 40% width and 80% height, truncated to int.
            // On a 1920x1080 display that gives 768 by 864 pixels.
            double d2 = getContext().getResources().getDisplayMetrics().widthPixels;
            Double.isNaN(d2);
            int width = (int) (d2 * 0.4d);
            double d3 = getContext().getResources().getDisplayMetrics().heightPixels;
            Double.isNaN(d3);
            window.setLayout(width, (int) (d3 * 0.8d));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // The transparent window background lets the layout's own background show without the
            // default dialog frame.
            window2.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Window window3 = getWindow();
        WindowManager.LayoutParams attributes = window3 != null ? window3.getAttributes() : null;
        if (attributes != null) {
            // Dims whatever lies behind the dialog to 0.9.
            attributes.dimAmount = 0.9f;
        }
        Window window4 = getWindow();
        if (window4 != null) {
            // The modified attributes are written back so that the dim change is applied to the
            // window.
            window4.setAttributes(attributes);
        }
        Window window5 = getWindow();
        View decorView = window5 != null ? window5.getDecorView() : null;
        if (decorView != null) {
            // Removes the decor view's default padding so the content fills the sized window.
            decorView.setPadding(0, 0, 0, 0);
        }
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        TextView textView = (TextView) view.findViewById(R.id.title);
        TextView textView2 = (TextView) view.findViewById(R.id.message);
        final RoundConstraintLayout roundConstraintLayout = (RoundConstraintLayout) view.findViewById(R.id.update);
        final RoundConstraintLayout roundConstraintLayout2 = (RoundConstraintLayout) view.findViewById(R.id.cancel);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.upgradeProgressBar);
        final TextView textView3 = (TextView) view.findViewById(R.id.downloadStatus);
        final TextView textView4 = (TextView) view.findViewById(R.id.downloadProgress);
        final UpgradeAppInfo upgradeAppInfo = this.appInfo;
        // Everything in this block needs the app info. Without it, control falls through to the
        // dismiss at the end.
        if (upgradeAppInfo != null) {
            String string = getContext().getString(R.string.app_update_version, upgradeAppInfo.getAppVersionName());
            textView.setText(string);
            // An absent or empty upgrade message falls back to the default message resource.
            if (upgradeAppInfo.getUpgradeMessage() == null || upgradeAppInfo.getUpgradeMessage().length() == 0) {
                String string2 = getContext().getString(R.string.app_update_default_message);
                Intrinsics.checkNotNull(string2);
                // Each literal backslash-n pair in the text becomes a real line break, so the
                // message can span lines.
                textView2.setText(string2.replace("\\n", "\n"));
            } else {
                textView2.setText(upgradeAppInfo.getUpgradeMessage().replace("\\n", "\n"));
            }
            // Captured for the static click handlers, which take the dialog as an explicit
            // parameter.
            final UpgradeDialog upgradeDialog = this;
            roundConstraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    // Passes every view the handler needs to swap the buttons for progress and to
                    // report download results.
                    handleUpdateClick(roundConstraintLayout, roundConstraintLayout2, progressBar, textView3, textView4, upgradeDialog, upgradeAppInfo, view2);
                }
            });
            // A forced upgrade hides cancel, so the user can only choose update.
            if (upgradeAppInfo.getForce()) {
                roundConstraintLayout2.setVisibility(View.GONE);
            }
            roundConstraintLayout2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    handleCancelClick(upgradeDialog, view2);
                }
            });
            // One second after setup, focus moves to the update button, so a default key press
            // lands on update.
            roundConstraintLayout.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    focusLayout(roundConstraintLayout);
                }
            }, 1000L);
            // Returning here skips the dismiss below, which applies only when there is no app
            // info.
            return;
        }
        // Reached only when appInfo is null, so the dialog closes itself as soon as it is created.
        dismiss();
    }

    /**
     * The dialog and every view it changes arrive as parameters. The download listener below keeps
     * updating these same views until the download completes or fails.
     */
    private static final void handleUpdateClick(final RoundConstraintLayout roundConstraintLayout, final RoundConstraintLayout roundConstraintLayout2, final ProgressBar progressBar, final TextView textView, final TextView textView2, final UpgradeDialog upgradeDialog, final UpgradeAppInfo upgradeAppInfo, View view) {
        Intrinsics.checkNotNullParameter(upgradeDialog, "this$0");
        Intrinsics.checkNotNullParameter(upgradeAppInfo, "$newVersion");
        // Once update is clicked, both buttons are gone and progress shows instead. There is
        // no button left to cancel the download.
        roundConstraintLayout.setVisibility(View.GONE);
        roundConstraintLayout2.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);
        // The update callback runs after the progress views appear and before the download is
        // requested.
        Function0<?> callback2 = upgradeDialog.updateCallback;
        if (callback2 != null) {
            callback2.invoke();
        }
        // Requests the download with the upgrade URL, app name and MD5 from the app info.
        // Progress, completion and errors all come back through this listener.
        DownloadManager.Companion.getOrCreate(null).downloadFile(upgradeAppInfo.getUpgradeUrl(), upgradeAppInfo.getAppName(), upgradeAppInfo.getUpgradeMd5(), new DownloadListener() {
            @Override // app.listener.DownloadListener
            public void onProgressChange(double progress, String str) {
                Intrinsics.checkNotNullParameter(str, "partKey");
                Logger.i(this, Thread.currentThread().getName() + " onProgressChange " + str + ", " + progress, null, false, null, 14, null);
                // Progress is truncated to a whole number. For example, 42.7 sets the bar to 42
                // and the label to "42%".
                int i22 = (int) progress;
                progressBar.setProgress(i22);
                textView.setText(upgradeDialog.getContext().getString(R.string.upgrade_download_status_downloading));
                textView2.setText(i22 + "%");
            }

            @Override // app.listener.DownloadListener
            public void onCompletion(String str, String str2) {
                Intrinsics.checkNotNullParameter(str, "partKey");
                Logger.i(this, "onCompletion " + str + ", " + str2, null, false, null, 14, null);
                // On completion, the bar and label are forced to 100 whatever the last reported
                // progress was.
                progressBar.setProgress(100);
                textView.setText(upgradeDialog.getContext().getString(R.string.upgrade_download_status_completion));
                textView2.setText("100%");
                // The dialog closes before installation starts, so install results are reported
                // only by log and toast.
                upgradeDialog.dismiss();
                // The second completion value goes to the installer with the package name and
                // version code. If it is null, the check fails before any install is attempted.
                Intrinsics.checkNotNull(str2);
                new ApkInstaller().install(upgradeAppInfo.getAppPkgName(), upgradeAppInfo.getAppVersionCode(), str2, new InstallListener() {
                    @Override // app.install.InstallListener
                    public void onSuccess(String str3) {
                        Logger.i(this, "installSuccess " + str3, null, false, null, 14, null);
                        // A toast is shown in addition to the log entry on success.
                        Logger.showToast("安装成功");
                    }

                    @Override // app.install.InstallListener
                    public void onStart(String str3) {
                        Logger.i(this, "wartInstall " + str3, null, false, null, 14, null);
                    }

                    @Override // app.install.InstallListener
                    public void onFailure(String str3, String str4) {
                        Logger.i(this, "installError " + str3 + ", " + str4, null, false, null, 14, null);
                        // A toast is shown in addition to the log entry on failure.
                        Logger.showToast("安装失败");
                    }
                });
            }

            @Override // app.listener.DownloadListener
            public void onError(String str, int code, String str2) {
                Intrinsics.checkNotNullParameter(str, "partKey");
                Intrinsics.checkNotNullParameter(str2, "msg");
                Logger.i(this, "onError " + str + " " + code + " " + str2, null, false, null, 14, null);
                // The error text replaces the status line and the percent is hidden. The update
                // button shows again for a retry, and cancel too unless the upgrade is forced.
                textView.setText(str2);
                textView2.setVisibility(View.GONE);
                roundConstraintLayout.setVisibility(View.VISIBLE);
                if (!upgradeAppInfo.getForce()) {
                    roundConstraintLayout2.setVisibility(View.VISIBLE);
                }
                // Focus returns to the update button so that a retry takes one key press.
                roundConstraintLayout.requestFocus();
            }

            @Override // app.listener.DownloadListener
            public void onPreDown(String str) {
                Intrinsics.checkNotNullParameter(str, "partKey");
                Logger.i(this, "onPreDownload " + str, null, false, null, 14, null);
            }
        });
    }

    /**
     * Runs the cancel callback first, then stores the upgrade-tips time through
     * LocalConfigManager, then closes the dialog.
     */
    private static final void handleCancelClick(UpgradeDialog upgradeDialog, View view) {
        Intrinsics.checkNotNullParameter(upgradeDialog, "this$0");
        Function0<?> callback2 = upgradeDialog.cancelCallback;
        if (callback2 != null) {
            callback2.invoke();
        }
        LocalConfigManager.INSTANCE.saveUpgradeDialogTipsTime();
        upgradeDialog.dismiss();
    }

    /**
     * Called by the delayed runnable in setupViews.
     */
    private static final void focusLayout(RoundConstraintLayout roundConstraintLayout) {
        roundConstraintLayout.requestFocus();
    }

    // A forced upgrade cannot be dismissed with the back key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Only a back-key press is intercepted.
        // Everything else goes to the default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // With no app info, or with an upgrade that is not forced, the back key gets the default
        // dialog handling. Only a forced upgrade consumes it by returning true.
        UpgradeAppInfo upgradeAppInfo = this.appInfo;
        if (upgradeAppInfo == null || !upgradeAppInfo.getForce()) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
