package com.bratavio.plugin.playerplugin.logic.model

/** The IP service's bare answer: the caller's locations, first one used. */
class IpServiceResponse {
    var rs: List<LocationInfo>? = null
}
