package com.bratavio.plugin.playerplugin.logic.model

/** The plates of a page (asset function.json / settings.json: data.homeArrange.plates). */
class HomeArrange {
    var plates: MutableList<Plate>? = null
}
