/*
 * Splash screen that logs the cold-start time measured from MyApplication's recorded start and
 * shows the app title. It also obtains the LoginManager instance, then after one second opens
 * HomeActivity and finishes itself. Destroying it before then cancels the pending launch.
 */
package com.bratavio.plugin.playerplugin.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.base.BaseActivity
import com.bratavio.plugin.playerplugin.MyApplication
import app.binding.ImageTitleBinding as ActivitySplashBinding
import app.log.Logger
import app.controller.LoginManager
import res.LayoutIds
import app.sync.AppInfo

/**
 * 启动页
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {
    override fun getLayoutId(): Int = LayoutIds.activitySplash

    override fun initViews() {
        Logger.i(this, "SplashActivity", "冷启动耗时 = ${System.currentTimeMillis() - MyApplication.getStartTimeMillis()} ms")
        (getBinding() as ActivitySplashBinding).apply {
            title = AppInfo.getTitle(this@SplashActivity)
        }
        scheduleHomeLaunch()
    }

    override fun getViewModelClass(): Class<*>? = null

    override fun initData() {
        LoginManager.getInstance() // 获取登录管理器实例
    }

    private val launchHandler = Handler(Looper.getMainLooper())
    /**
     * A single stored Runnable lets onDestroy remove exactly this pending callback.
     */
    private val launchRunnable = Runnable { launchHome() }

    // 延迟一秒后跳转首页
    private fun scheduleHomeLaunch() {
        launchHandler.postDelayed(launchRunnable, 1000)
    }

    override fun onDestroy() {
        // Without this removal, a splash closed early would still start HomeActivity a second
        // later.
        launchHandler.removeCallbacks(launchRunnable)
        super.onDestroy()
    }

    // 跳转首页
    private fun launchHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
