package tv.huan.baselib.upgrade.logic.model

/**
 * 修改请求服务器更新插件信息格式
 * @property action String
 * @property developer Developer
 * @property device Device
 * @property param Param
 * @property enc String?
 */
data class UpgradeRequest(
    var action: String = "appStoreUIPlugin",
    var developer: Developer,
    var device: Device,
    var param: Param,

    ) {
    /**
     * Declared in the body, so enc stays out of equals, toString and copy, and is set after
     * construction.
     */
    var enc:String? = null
}
