/*
 * Gson-mapped location record; JSON key "code" fills cid, and every field defaults to empty or
 * zero.
 */
package com.bratavio.plugin.playerplugin.logic.model

import com.google.gson.annotations.SerializedName

data class LocationInfo(
    @SerializedName("code") var cid: String = "",
    var city: String = "",
    var province: String = "",
    var ip: String = "",
    var isp: String = "",
    var writeTime: Long = 0L
)
