package com.bratavio.plugin.playerplugin.logic.model

/** A named item of a detail list (actor, type, ...) or a filter option; an id of "" means "all". */
data class CommonSubInfo(var id: String? = null, var name: String? = null)
