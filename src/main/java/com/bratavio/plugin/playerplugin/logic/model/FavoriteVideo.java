/*
 * Records one favorited video: its ids, title and thumbnail, some flags, the time it was added and
 * an owning user id. The required strings fail on read while unset, and the other fields carry
 * defaults from construction.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteVideo {


    /**
     * videoId, title and typeId are public fields. Their setters reject null, but their getters
     * throw UninitializedPropertyAccessException while a field is still null.
     */
    public String videoId;
    private String thumbnail;
    public String title;
    public String typeId;
    /**
     * Defaults to 0, and setShortVideo stores any Integer, including null.
     */
    private Integer shortVideo = 0;
    /**
     * Stamped with System.currentTimeMillis() when the object is built, so it holds the creation
     * time in epoch milliseconds unless setAddTime overwrites it.
     */
    private Long addTime = System.currentTimeMillis();
    private Boolean refresh = false;

    /**
     * Starts at 0 rather than null, and refresh likewise starts false. setUserId accepts null,
     * after which getUserId returns null.
     */
    private Long userId = 0l;


    public final Long getAddTime() {
        return this.addTime;
    }


    public final Boolean getRefresh() {
        return this.refresh;
    }


    public final Integer getShortVideo() {
        return this.shortVideo;
    }


    public final String getThumbnail() {
        return this.thumbnail;
    }


    public final String getTitle() {
        String title = this.title;
        if (title != null) {
            return title;
        }
        Intrinsics.throwUninitializedPropertyAccessException("title");
        return null;
    }


    public final String getTypeId() {
        String typeId = this.typeId;
        if (typeId != null) {
            return typeId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("typeId");
        return null;
    }


    public final Long getUserId() {
        return this.userId;
    }


    /**
     * Returns the stored id, or throws naming videoId when none has been set.
     */
    public final String getVideoId() {
        String videoId = this.videoId;
        if (videoId != null) {
            return videoId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("videoId");
        return null;
    }


    public final void setAddTime(Long addTime) {
        this.addTime = addTime;
    }


    public final void setRefresh(Boolean refresh) {
        this.refresh = refresh;
    }


    public final void setShortVideo(Integer shortVideo) {
        this.shortVideo = shortVideo;
    }


    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }


    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }


    public final void setTypeId(String typeId) {
        Intrinsics.checkNotNullParameter(typeId, "<set-?>");
        this.typeId = typeId;
    }


    public final void setUserId(Long userId) {
        this.userId = userId;
    }


    public final void setVideoId(String videoId) {
        Intrinsics.checkNotNullParameter(videoId, "<set-?>");
        this.videoId = videoId;
    }
}
