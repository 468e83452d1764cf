/*
 * One playable source entry with id, position, sort key, name, title and URL, where the JSON key
 * "source_name" fills sourceName. The selection flag comes from TabStatus and changes without
 * notifying anyone.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import com.google.gson.annotations.SerializedName;

public final class VideoSourceInfo extends TabStatus {
    private String id;
    /**
     * An int, so it reads 0 when never set.
     */
    private int position;
    private String sort;
    @SerializedName(value = "source_name")
    private String sourceName;
    private String title;
    private String url;

    public final String getId() {
        return this.id;
    }

    public final int getPosition() {
        return this.position;
    }

    public final String getSort() {
        return this.sort;
    }

    /**
     * Returns sourceName when non-empty, otherwise title, otherwise an empty string, so the result
     * is never null. For example, sourceName "" with title "Ep 1" gives "Ep 1".
     */
    public final String getSourceName() {
        String sourceName = this.sourceName;
        if (!(sourceName == null || sourceName.length() == 0)) {
            return this.sourceName;
        }
        String title = this.title;
        return title == null ? "" : title;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setSort(String sort) {
        this.sort = sort;
    }

    public final void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
