package tv.huan.baselib.upgrade.logic.model

/**
 * pluginKey();
 * version();
 * md5();
 */
data class OnLinePluginInfo(val pluginKey:String, val version:String, val md5:String)
