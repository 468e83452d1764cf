package com.bratavio.plugin.playerplugin.logic.model

/**
 * 视频选集
 *
 * @property key String
 * @property data List<CommonSubInfo>
 */
data class VideoOptions(
    var key: String,
    val data: List<CommonSubInfo>,
)
