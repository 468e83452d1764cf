/*
 * Navigation tab entry carrying an id and a name, typed as a TabStatus.
 */
package com.bratavio.plugin.playerplugin.logic.model

data class NavigationItem(val id: String, val name: String) : TabStatus()
