/*
 * Wraps a mutable list of MediaUrlInfo entries, which can be edited in place.
 */
package com.bratavio.plugin.playerplugin.logic.model

data class MediaUrls(var urls: MutableList<MediaUrlInfo>)
