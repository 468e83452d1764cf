/*
 * Describes one item shown in a plate: app identity fields, display text, corner badge settings,
 * reporting state and the grid cell it occupies. The MetroGridItem methods read the same col, row,
 * sizeX and sizeY fields as the plain getters, so the matching setters also move or resize the
 * item in the grid. Several strings default to empty, and the grid fields default to 1.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import kotlin.jvm.internal.Intrinsics;

import androidx.leanback.widget.MetroGridItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * For MetroGridItem, col and row give the start cell and sizeX and sizeY give the span. An item without
 * these keys starts at column 1, row 1 and spans one cell each way.
 */
public final class PlateData implements MetroGridItem {
    /**
     * appid, apkvercode and downloadcnt are ints that stay 0 when they are not set.
     */
    private int appid;
    private String action;
    private int apkvercode;
    private int downloadcnt;

    /**
     * pkage and appname start empty and their setters reject null, so values set through this
     * class stay non-null.
     */
    private String pkage = "";
    private String category;


    private String icon = "";
    private int cornerStyle;
    /**
     * Starts at 1 rather than 0, unlike cornerStyle and the other non-grid ints.
     */
    private int style = 1;
    private String appkey = "";
    private int groupPosition;
    private int parentType;
    private String tags;
    private int level;
    private int size;
    private int realPosition;
    /**
     * Nothing here checks that the spans are positive or that col and row fit the grid.
     */
    private int col = 1;
    private int row = 1;
    private int sizeX = 1;
    private int sizeY = 1;
    private String parentTitle;
    /**
     * A plain boolean, read through isReport() and written through setReport.
     */
    private boolean isReport;
    private String appname = "";
    private String appSimpleIntroduce;
    /**
     * Starts as a fixed non-empty string, and cornerContent starts empty, so a badge without JSON
     * values still has non-null text.
     */
    private String cornerColor = "#00000000";
    private String cornerContent = "";
    private String recommendContent;
    /**
     * Filled from the JSON key showMonitorCodes, not showMonitorReports. It has no default, so the
     * getter can return null.
     */
    @SerializedName("showMonitorCodes")
    private List<String> showMonitorReports;


    public final String getAction() {
        return this.action;
    }


    public final int getApkvercode() {
        return this.apkvercode;
    }


    public final String getAppSimpleIntroduce() {
        return this.appSimpleIntroduce;
    }


    public final int getAppid() {
        return this.appid;
    }


    public final String getAppkey() {
        return this.appkey;
    }


    public final String getAppname() {
        return this.appname;
    }


    public final String getCategory() {
        return this.category;
    }


    public final int getCol() {
        return this.col;
    }


    /**
     * Returns sizeX, the same value as getSizeX. With the default of 1, the item spans one column.
     */
    @Override
    public int getColumnSpan() {
        return this.sizeX;
    }

    /**
     * Returns col, so getCol and getColumnStart always agree.
     */
    @Override
    public int getColumnStart() {
        return this.col;
    }


    public final String getCornerColor() {
        return this.cornerColor;
    }


    public final String getCornerContent() {
        return this.cornerContent;
    }


    public final int getCornerStyle() {
        return this.cornerStyle;
    }


    public final int getDownloadcnt() {
        return this.downloadcnt;
    }


    public final int getGroupPosition() {
        return this.groupPosition;
    }


    public final String getIcon() {
        return this.icon;
    }


    public final int getLevel() {
        return this.level;
    }


    public final String getParentTitle() {
        return this.parentTitle;
    }


    public final int getParentType() {
        return this.parentType;
    }


    public final String getPkage() {
        return this.pkage;
    }


    public final int getRealPosition() {
        return this.realPosition;
    }


    public final String getRecommendContent() {
        return this.recommendContent;
    }


    public final int getRow() {
        return this.row;
    }


    /**
     * Returns sizeY. For example, sizeX 2 and sizeY 1 make a tile two columns wide and one row
     * tall, starting at col and row.
     */
    @Override
    public int getRowSpan() {
        return this.sizeY;
    }

    /**
     * Returns row, the same field that getRow reads.
     */
    @Override
    public int getRowStart() {
        return this.row;
    }


    /**
     * Returns the stored list itself rather than a copy, or null when the key was absent.
     */
    public final List<String> getShowMonitorReports() {
        return this.showMonitorReports;
    }


    public final int getSize() {
        return this.size;
    }


    public final int getSizeX() {
        return this.sizeX;
    }


    public final int getSizeY() {
        return this.sizeY;
    }


    public final int getStyle() {
        return this.style;
    }


    public final String getTags() {
        return this.tags;
    }


    public final boolean isReport() {
        return this.isReport;
    }


    public final void setAction(String action) {
        this.action = action;
    }


    public final void setApkvercode(int apkvercode) {
        this.apkvercode = apkvercode;
    }


    public final void setAppSimpleIntroduce(String appSimpleIntroduce) {
        this.appSimpleIntroduce = appSimpleIntroduce;
    }


    public final void setAppid(int appid) {
        this.appid = appid;
    }


    public final void setAppkey(String appkey) {
        this.appkey = appkey;
    }


    /**
     * checkNotNullParameter throws on null before the assignment, so a failed call keeps the
     * previous name.
     */
    public final void setAppname(String appname) {
        Intrinsics.checkNotNullParameter(appname, "<set-?>");
        this.appname = appname;
    }


    public final void setCategory(String category) {
        this.category = category;
    }


    /**
     * Also changes what getColumnStart reports to the grid.
     */
    public final void setCol(int col) {
        this.col = col;
    }


    public final void setCornerColor(String cornerColor) {
        this.cornerColor = cornerColor;
    }


    public final void setCornerContent(String cornerContent) {
        this.cornerContent = cornerContent;
    }


    public final void setCornerStyle(int cornerStyle) {
        this.cornerStyle = cornerStyle;
    }


    public final void setDownloadcnt(int downloadcnt) {
        this.downloadcnt = downloadcnt;
    }


    public final void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }


    public final void setIcon(String icon) {
        this.icon = icon;
    }


    public final void setLevel(int level) {
        this.level = level;
    }


    public final void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }


    public final void setParentType(int parentType) {
        this.parentType = parentType;
    }


    /**
     * Rejects null like setAppname does, keeping pkage non-null when it is set through this class.
     */
    public final void setPkage(String pkage) {
        Intrinsics.checkNotNullParameter(pkage, "<set-?>");
        this.pkage = pkage;
    }


    public final void setRealPosition(int realPosition) {
        this.realPosition = realPosition;
    }


    public final void setRecommendContent(String recommendContent) {
        this.recommendContent = recommendContent;
    }


    /**
     * Named setReport to pair with the isReport getter, and stores the flag as given.
     */
    public final void setReport(boolean isReport) {
        this.isReport = isReport;
    }


    /**
     * Also changes getRowStart.
     */
    public final void setRow(int row) {
        this.row = row;
    }


    public final void setShowMonitorReports(List<String> showMonitorReports) {
        this.showMonitorReports = showMonitorReports;
    }


    public final void setSize(int size) {
        this.size = size;
    }


    /**
     * Also changes getColumnSpan, and stores values of 0 or below without a check.
     */
    public final void setSizeX(int sizeX) {
        this.sizeX = sizeX;
    }


    /**
     * Also changes getRowSpan, with no range check.
     */
    public final void setSizeY(int sizeY) {
        this.sizeY = sizeY;
    }


    public final void setStyle(int style) {
        this.style = style;
    }


    public final void setTags(String tags) {
        this.tags = tags;
    }
}
