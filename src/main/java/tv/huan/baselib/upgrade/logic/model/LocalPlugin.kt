/*
 * Describes a plugin by uuid, key, version and md5, marked remote unless told otherwise.
 */
package tv.huan.baselib.upgrade.logic.model

/**
 * uuid
 * pluginKey();
 * version();
 * md5();
 */
data class LocalPlugin(val uuid: String,val pluginKey:String,val version:String,val md5:String,val isRemote:Boolean = true){
    constructor():this("","","","",true)
}
