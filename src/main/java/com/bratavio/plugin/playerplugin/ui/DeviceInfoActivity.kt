/*
 * Lists device details from DeviceInfoViewModel in a grid and watches remote key presses for a
 * fixed code sequence. If the sequence is entered in time, it shows a debug-mode toast. The
 * sequence, the watched keys, the timing and the collected progress all come from util.
 * pressedKeys and lastKeyHitTime are top-level state there, so progress is kept outside this
 * activity instance. Every key is still passed to the superclass, so normal navigation keeps
 * working while the sequence is tracked.
 */
package com.bratavio.plugin.playerplugin.ui

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import app.base.ViewModelActivity as BaseVMActivity
import com.bratavio.plugin.playerplugin.R
import app.binding.TitleGridBinding as ActivityDeviceInfoBinding
import com.bratavio.plugin.playerplugin.viewmodel.DeviceInfoViewModel
import ui.binding.DataBindingPresenter as ItemPresenter
import util.debugKeyCodes
import util.debugKeySequence
import util.debugWatchKeys
import util.keyIntervalMillis
import util.lastKeyHitTime
import util.pressedKeys
import app.log.showToast

class DeviceInfoActivity : BaseVMActivity() {
    private lateinit var mViewBinding: ActivityDeviceInfoBinding
    /**
     * Set on the first key press and never reset, so it marks when the code window opened.
     */
    private var lastKeyTime: Long = 0
    /**
     * Once cleared it stays false for this instance, and every later key skips tracking.
     */
    private var secretCodeWindow = true

    override fun getLayoutId(): Int {
        return R.layout.activity_device_info
    }

    override fun initViews() {
        mViewBinding = getBinding() as ActivityDeviceInfoBinding

        (getViewModel() as DeviceInfoViewModel?)?.loadItems()?.observe(this,
            androidx.lifecycle.Observer {
                val rowsAdapter =
                    ArrayObjectAdapter(ItemPresenter(R.layout.item_device_info_layout))
                rowsAdapter.addAll(0, it)
                val adapter = ItemBridgeAdapter(rowsAdapter)
                mViewBinding.gridList.apply {
                    this.adapter = adapter
                }
            }
        )
    }
    override fun getViewModelClass(): Class<*> {
        return DeviceInfoViewModel::class.java
    }

    override fun initData() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (lastKeyTime == 0L) {
            lastKeyTime = System.currentTimeMillis()
        }
        // Keys count only while the time since the first press is under debugKeyCodes.size times
        // keyIntervalMillis; for example, 6 codes at 500 ms give the first 3000 ms.
        if (secretCodeWindow && System.currentTimeMillis() - lastKeyTime < debugKeyCodes.size * keyIntervalMillis) {
            val targetArray = debugKeySequence
            // 1. 判断是否是我们关注的按键
            val currentKey = event.keyCode
            // Keys outside debugWatchKeys are ignored without touching the collected progress.
            if (debugWatchKeys.contains(currentKey)) {
                // 2. 判断本次按键是否超时，超时则重置已收集输入数据
                if (lastKeyHitTime == 0L || System.currentTimeMillis() - lastKeyHitTime <
                    keyIntervalMillis
                ) {
                    // pressedKeys.size is the index of the next expected key, so keys must come in
                    // order. A wrong key, or one arriving keyIntervalMillis or more after the last
                    // hit, clears progress and is not counted as a new first key.
                    if (targetArray[pressedKeys.size].toInt() == currentKey) {
                        // 3. 符合预期，继续添加到存储容器中，同时更新最后命中时间
                        pressedKeys.add(currentKey)
                        lastKeyHitTime = System.currentTimeMillis()
                        // 4. 判断是否已收集了全部的按键，是则认为达成了预期
                        if (pressedKeys.size == targetArray.size) {
                            showToast("进入调试模式")
                            pressedKeys.clear() // 结果清理
                            lastKeyHitTime = 0L
                        }
                    } else {
                        // 3. 未达预期，清理结果
                        pressedKeys.clear()
                        lastKeyHitTime = 0L
                    }
                } else {
                    // 2. 按键超时，清理结果
                    pressedKeys.clear()
                    lastKeyHitTime = 0L
                }
            }
        } else {
            secretCodeWindow = false
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        fun start(requireContext: Context) {
            requireContext.startActivity(Intent(requireContext, DeviceInfoActivity::class.java))
        }
    }
}
