/*
 * Holds nullable user location, token and id fields, all defaulting to null.
 */
package com.bratavio.plugin.playerplugin.logic.network

data class User(
    var city: String? = null,
    var ip: String? = null,
    var province: String? = null,
    var userToken: String? = null,
    var userId: String? = null
)
