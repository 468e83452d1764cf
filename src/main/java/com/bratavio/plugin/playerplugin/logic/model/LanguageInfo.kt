package com.bratavio.plugin.playerplugin.logic.model

/** A language or release-date entry of a video detail. */
data class LanguageInfo(var id: String? = null, var name: String? = null)
