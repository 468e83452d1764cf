package com.bratavio.plugin.playerplugin.logic.model

/**
 * 用户信息
 *
 * @property userId Long? 用户id
 * @property userName String? 用户姓名
 * @property email String? 用户邮箱
 * @property lastLoginTime String? 上次登录时间
 */
data class UserInfo(
    val userId: Long? = null,
    val userName: String? = null,
    val email: String? = null,
    val lastLoginTime: String? = null
)
