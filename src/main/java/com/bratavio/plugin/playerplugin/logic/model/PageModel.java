/*
 * Top-level page wrapper whose homeArrange field is filled from the JSON key of the same name and
 * passed through unchanged.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import com.google.gson.annotations.SerializedName;

public final class PageModel {
    @SerializedName("homeArrange")
    private HomeArrange homeArrange;

    public final HomeArrange getHomeArrange() {
        return this.homeArrange;
    }


    public final void setHomeArrange(HomeArrange homeArrange) {
        this.homeArrange = homeArrange;
    }
}
