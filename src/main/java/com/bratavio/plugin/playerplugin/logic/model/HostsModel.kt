package com.bratavio.plugin.playerplugin.logic.model

/** One host of the controller's domain list. */
data class HostsModel(var host: String? = null, var weight: Int = 0)
