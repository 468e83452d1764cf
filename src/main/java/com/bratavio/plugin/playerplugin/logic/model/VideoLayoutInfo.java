/*
 * Layout contract for a grid card covering column, aspect ratio, spacing, template and text style,
 * implemented by SimpleVideoInfo. textStyle and isSingleLine are boxed, so implementations may
 * return null.
 */
package com.bratavio.plugin.playerplugin.logic.model;

public interface VideoLayoutInfo {
    float getAspectRatio();

    int getColumn();

    float getOtherSpace();

    float getPlateSpace();

    int getTemplateLayout();

    Integer getTextStyle();

    Boolean isSingleLine();

    void setAspectRatio(float aspectRatio);

    void setColumn(int column);

    void setOtherSpace(float otherSpace);

    void setPlateSpace(float plateSpace);

    void setSingleLine(Boolean isSingleLine);

    void setTemplateLayout(int templateLayout);

    void setTextStyle(Integer textStyle);
}
