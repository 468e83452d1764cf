/*
 * Mutable record pairing an id and number with one media URL.
 */
package com.bratavio.plugin.playerplugin.logic.model

data class MediaUrlInfo(var id: Int, var number: String, var url: String)
