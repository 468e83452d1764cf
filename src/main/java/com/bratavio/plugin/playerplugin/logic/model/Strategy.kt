package com.bratavio.plugin.playerplugin.logic.model

import com.google.gson.annotations.SerializedName

/**
 * 策略
 *
 * @property switchThreshold 切片切换错误阈值
 * @property probeInterval 重新测试失败线路的最小时间间隔
 * @property forceHost 强制使用的站点
 */
data class Strategy(
    @SerializedName(value = "switchThreshold") val switchThreshold: Int,// 切片切换错误阈值
    @SerializedName(value = "probeInterval") val probeInterval: Int,// 重新测试失败线路的最小时间间隔
    @SerializedName(value = "forceHost") val forceHost: String// 强制使用的站点
)
