package com.bratavio.plugin.playerplugin.logic.model

/**
 * 检测升级接口返回
 * @property id Int
 * @property appPkgName String
 * @property appName String
 * @property appVersionName String
 * @property appVersionCode Long
 * @property upgradeMessage String?
 * @property upgradeUrl String
 * @property upgradeMd5 String
 * @property createTime String
 * @property force Boolean
 */
data class UpgradeAppInfo(val id: Int,
                          val appPkgName: String,
                          val appName: String,
                          val appVersionName: String,
                          val appVersionCode: Long,
                          val upgradeMessage: String? = null,
                          val upgradeUrl: String,
                          val upgradeMd5: String,
                          val createTime: String,
                          val force: Boolean
)
