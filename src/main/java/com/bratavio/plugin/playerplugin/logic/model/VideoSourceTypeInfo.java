/*
 * A named group of sources whose "source_list" JSON array becomes sourceList. VideoDetailInfo
 * holds regular and VIP lists of these groups, and each group holds VideoSourceInfo entries.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class VideoSourceTypeInfo {
    private String id;
    private String name;

    @SerializedName(value = "source_list")
    private List<VideoSourceInfo> sourceList;

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Returns the stored list, which is null when the key was absent.
     */
    public final List<VideoSourceInfo> getSourceList() {
        return this.sourceList;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSourceList(List<VideoSourceInfo> sourceList) {
        this.sourceList = sourceList;
    }
}
