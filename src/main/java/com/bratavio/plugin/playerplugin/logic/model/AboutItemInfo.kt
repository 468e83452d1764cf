package com.bratavio.plugin.playerplugin.logic.model

/** One row of the About screen: its kind ("app_version", "app_info", ...), label and description. */
class AboutItemInfo(val type: String, val name: String, var desc: String)
