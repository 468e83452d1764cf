/*
 * Pairs a User with a Device, where only user can be reassigned.
 */
package com.bratavio.plugin.playerplugin.logic.network

data class EncModel(var user: User, val device: Device)
