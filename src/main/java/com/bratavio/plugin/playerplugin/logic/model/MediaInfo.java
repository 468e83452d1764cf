/*
 * Extends TabStatus with a media item's id, name and introduction text, all nullable strings that
 * are set and returned unchanged.
 */
package com.bratavio.plugin.playerplugin.logic.model;

/**
 * 媒体信息
 * */
public final class MediaInfo extends TabStatus {
    /**
     * Unlike the id in CategoryInfo, this id's getter returns null when it is unset instead of
     * throwing.
     */
    private String id;
    private String introduction;
    private String name;



    public final String getId() {
        return this.id;
    }


    public final String getIntroduction() {
        return this.introduction;
    }


    public final String getName() {
        return this.name;
    }


    public final void setId(String id) {
        this.id = id;
    }


    public final void setIntroduction(String introduction) {
        this.introduction = introduction;
    }


    public final void setName(String name) {
        this.name = name;
    }
}
