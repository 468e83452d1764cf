/*
 * Gson-mapped holder for a domain block, a free-form extras map and a timestamp, each read from
 * the JSON key of the same name.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class ControllerModel {
    @SerializedName("domain")
    private DomainModel domain;
    @SerializedName("extras")
    private Map<String, ? extends Object> extras;
    @SerializedName("timestamp")
    private long timestamp;


    public final DomainModel getDomain() {
        return this.domain;
    }


    /**
     * Casts the wildcard map to Map<String, Object> without a check and returns the stored map
     * itself, so changes made through it reach this object.
     */
    public final Map<String, Object> getExtras() {
        return (Map<String, Object>) this.extras;
    }


    public final long getTimestamp() {
        return this.timestamp;
    }


    public final void setDomain(DomainModel domainModel) {
        this.domain = domainModel;
    }


    public final void setExtras(Map<String, ? extends Object> extras) {
        this.extras = extras;
    }


    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
