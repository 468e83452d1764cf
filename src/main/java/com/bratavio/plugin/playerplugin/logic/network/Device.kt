package com.bratavio.plugin.playerplugin.logic.network

/**
 * Mutable data class of optional device identity strings, all null by default, with manufacturer
 * read-only.
 */
data class Device(
    var brand: String? = null,
    var dnum: String? = null,
    var ethMac: String? = null,
    var mac: String? = null,
    var model: String? = null,
    var clientType: String? = null,
    val manufacturer: String? = null,
)
