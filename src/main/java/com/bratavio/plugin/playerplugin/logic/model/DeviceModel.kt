package com.bratavio.plugin.playerplugin.logic.model

/** One row of the device-info screen: what is shown (type) and its value (name). */
class DeviceModel(val type: String, val name: String)
