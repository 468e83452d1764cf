/*
 * Holds a required channel code and optional plugin keys that default to null.
 */
package tv.huan.baselib.upgrade.logic.model

data class Param(
    var channelCode: String,
    var pluginKeys: String? = null
)
