/*
 * Holds a host list and a strategy parsed from the JSON keys hosts and strategy, exposed through
 * getters with no setters.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DomainModel {

    @SerializedName("hosts")
    private List<HostsModel> hosts;

    @SerializedName("strategy")
    private Strategy strategy;

    public final List<HostsModel> getHosts() {
        return this.hosts;
    }

    public final Strategy getStrategy() {
        return this.strategy;
    }


}
