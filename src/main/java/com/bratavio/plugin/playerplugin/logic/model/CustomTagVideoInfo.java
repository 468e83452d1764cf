/*
 * Describes a tagged group of videos with an id, a title, text content, an image reference and a
 * list of SimpleVideoInfo entries.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import java.util.List;

public final class CustomTagVideoInfo {

    private String content;
    private Integer id;
    private String title;
    private String tvImg;
    /**
     * Readable from outside through getVideo, but the class defines no setter for it.
     */
    private List<SimpleVideoInfo> video;

    public final String getContent() {
        return this.content;
    }

    public final Integer getId() {
        return this.id;
    }


    public final String getTitle() {
        return this.title;
    }


    public final String getTvImg() {
        return this.tvImg;
    }

    public final List<SimpleVideoInfo> getVideo() {
        return this.video;
    }


    public final void setContent(String content) {
        this.content = content;
    }


    public final void setId(Integer id) {
        this.id = id;
    }


    public final void setTitle(String title) {
        this.title = title;
    }


    public final void setTvImg(String tvImg) {
        this.tvImg = tvImg;
    }
}
