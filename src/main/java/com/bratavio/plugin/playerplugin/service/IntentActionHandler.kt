/*
 * Dispatches intents by their action string, and only "application_create" does any work. That
 * action starts app-wide setup on a new IO coroutine: logger init, ControllerManager access,
 * crash-report configuration and start, a location request and an upgrade check. Instances come
 * from the SingletonHolder companion, built with a Context. onIntent is the public entry point.
 */
package com.bratavio.plugin.playerplugin.service

import android.content.Context
import android.content.Intent
import app.controller.ControllerManager
import app.controller.LocationManager
import app.controller.UpgradeManager
import app.log.Logger
import app.logupload.LogManager
import app.network.SingletonHolder
import app.sync.AppInfo
import com.tencent.bugly.crashreport.CrashReport
import config.ImageConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IntentActionHandler private constructor(private val appContext: Context) {
    companion object : SingletonHolder<IntentActionHandler, Context>(::IntentActionHandler)

    private fun handleAction(action: String) {
        when (action) {
            "application_create" -> {
                // The scope is not kept, so the work is never cancelled here and onIntent returns
                // before it finishes.
                CoroutineScope(Dispatchers.IO).launch {
                    LogManager.instance.initLogger()
                    // The value is read and discarded, so its only effect is whatever getting the
                    // instance triggers.
                    ControllerManager.instance
                    // The strategy has to be filled in before initCrashReport receives it.
                    val crashReportUserStrategy =
                        CrashReport.UserStrategy(Logger.contextOf(this))
                    crashReportUserStrategy.deviceID = AppInfo.getDeviceId()
                    crashReportUserStrategy.deviceModel =
                        AppInfo.getDeviceModel()
                    crashReportUserStrategy.appPackageName = "com.bratavio.xcvideotv"
                    crashReportUserStrategy.appVersion = "5.5.222"
                    crashReportUserStrategy.appChannel = "general"
                    // The one server setting takes the crash reports too (else Bugly's own host).
                    ImageConfig.serverUrl?.let { CrashReport.setServerUrl(it) }
                    CrashReport.initCrashReport(
                        Logger.contextOf(this),
                        "YOUR_BUGLY_APP_ID",
                        false,
                        crashReportUserStrategy
                    )
                    // The steps run in order inside one coroutine, so the location request and the
                    // upgrade check start only after crash reporting is set up.
                    LocationManager.getInstance(Logger.contextOf(this))
                        .getLocation()

                    //应用升级检查
                    UpgradeManager.instance.startUpgradeCheck()
                }
            }
        }
    }

    fun onIntent(intent: Intent) {
        // A null or empty action does nothing, and an unknown action falls through the when
        // without effect.
        intent.action?.let {
            if(it.isEmpty()) return
            handleAction(it)
        }
    }


}
