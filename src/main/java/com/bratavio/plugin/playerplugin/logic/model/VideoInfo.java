/*
 * Describes a video entry with channel and class names, an introduction, horizontal and vertical
 * strings, a label list and a media list, mapped from JSON where the key "name" fills title. Each
 * accessor is a plain get or set with no checks.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class VideoInfo {
  private String channelName;
  private String classKeyid;
  private String className;
  private String horizontal;
  private String id;
  private List<LabelInfo> infoList;
  private String introduction;
  /**
   * mediaCount is stored separately from mediaList, and nothing here keeps the two in agreement,
   * so a count of 3 can sit beside a list of any size or a null list.
   */
  private int mediaCount;
  private List<MediaInfo> mediaList;

  /**
   * The JSON key "name" fills title, and Gson also writes it back under "name" when serializing,
   * while the accessors use the field name.
   */
  @SerializedName(value = "name")
  private String title;

  private String vertical;

  public final String getChannelName() {
    return this.channelName;
  }

  public final String getClassKeyid() {
    return this.classKeyid;
  }

  public final String getClassName() {
    return this.className;
  }

  public final String getHorizontal() {
    return this.horizontal;
  }

  public final String getId() {
    return this.id;
  }

  public final List<LabelInfo> getInfoList() {
    return this.infoList;
  }

  public final String getIntroduction() {
    return this.introduction;
  }

  public final int getMediaCount() {
    return this.mediaCount;
  }

  public final List<MediaInfo> getMediaList() {
    return this.mediaList;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getVertical() {
    return this.vertical;
  }

  public final void setChannelName(String channelName) {
    this.channelName = channelName;
  }

  public final void setClassKeyid(String classKeyid) {
    this.classKeyid = classKeyid;
  }

  public final void setClassName(String className) {
    this.className = className;
  }

  public final void setHorizontal(String horizontal) {
    this.horizontal = horizontal;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final void setInfoList(List<LabelInfo> infoList) {
    this.infoList = infoList;
  }

  public final void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  public final void setMediaCount(int mediaCount) {
    this.mediaCount = mediaCount;
  }

  public final void setMediaList(List<MediaInfo> mediaList) {
    this.mediaList = mediaList;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setVertical(String vertical) {
    this.vertical = vertical;
  }
}
