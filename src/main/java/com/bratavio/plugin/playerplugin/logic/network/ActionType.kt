/*
 * Bundles an action name and parameter map with the developer, device and user supplied by
 * ApiService.
 */
package com.bratavio.plugin.playerplugin.logic.network

import java.util.HashMap

class ActionType {
    var action: String? = null
    var developer: Developer? = null
    var device: Device? = null
    var param: HashMap<String, Any>? = null
    var user: User? = null

    companion object {
        /**
         * Reads all three ApiService values anew on each call; omitted action and param stay null.
         */
        fun buildType(action: String? = null, param: HashMap<String, Any>? = null): ActionType {
            return ActionType().apply {
                this.action = action
                this.developer = ApiService.getDeveloper()
                this.param = param
                this.device = ApiService.getDevice()
                this.user = ApiService.getUser()
            }
        }
    }
}
