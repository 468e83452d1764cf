/*
 * Mutable data class holding a package name with its version values.
 */
package com.bratavio.plugin.playerplugin.logic.network

data class Developer(var packageName: String, var versionCode: Long, var versionName: String)
