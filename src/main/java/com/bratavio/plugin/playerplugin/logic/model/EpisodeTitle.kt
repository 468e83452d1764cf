package com.bratavio.plugin.playerplugin.logic.model

/**
 * A selectable title cell: a source tab or episode group on the detail screen (type "1" source, "2" episode
 * group; position is its index) or a filter option of the category list (type is the option key, id its value).
 */
class EpisodeTitle @JvmOverloads constructor(
    val title: String,
    val position: Int,
    val type: String?,
    val id: String? = null
) : TabStatus() {
    /** The option's value (its id), as the category list writes it into the list address. */
    val value: String? get() = id
}
