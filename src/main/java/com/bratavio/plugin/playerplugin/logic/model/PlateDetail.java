/*
 * Grid item for a plate detail that holds a carousel list of configs, a single config, its cell
 * placement and a report flag. Like PlateData, its MetroGridItem methods read col, row, sizeX and
 * sizeY directly.
 */
package com.bratavio.plugin.playerplugin.logic.model;

import androidx.leanback.widget.MetroGridItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Not final, unlike the other models here, so it can be subclassed, though its own getters are
 * final.
 */
public class PlateDetail implements MetroGridItem {

    /**
     * Filled from the JSON key carouselConfig. getBanner casts this wildcard list without a check
     * and returns it uncopied.
     */
    @SerializedName("carouselConfig")
    private List<? extends PlateDetailConfig> banner;
    /**
     * Has no annotation, so Gson reads it from the key config.
     */
    private PlateDetailConfig config;
    private int bannerPosition;
    private int col = 1;
    private int row = 1;
    private int sizeX = 1;
    private int sizeY = 1;
    private boolean isReport;

    {
        // Runs on every construction, so a new instance reports -1, which no list index can equal,
        // until setBannerPosition changes it.
        bannerPosition = -1;
    }


    public final List<PlateDetailConfig> getBanner() {
        return (List<PlateDetailConfig>) this.banner;
    }


    public final int getBannerPosition() {
        return this.bannerPosition;
    }


    public final int getCol() {
        return this.col;
    }


    /**
     * Returns sizeX, so setSizeX resizes the item across columns. The default of 1 is a single
     * cell.
     */
    @Override
    public int getColumnSpan() {
        return this.sizeX;
    }

    @Override
    public int getColumnStart() {
        return this.col;
    }


    public final PlateDetailConfig getConfig() {
        return this.config;
    }


    public final int getRow() {
        return this.row;
    }


    @Override
    public int getRowSpan() {
        return this.sizeY;
    }

    @Override
    public int getRowStart() {
        return this.row;
    }


    public final int getSizeX() {
        return this.sizeX;
    }


    public final int getSizeY() {
        return this.sizeY;
    }


    public final boolean isReport() {
        return this.isReport;
    }


    public final void setBanner(List<? extends PlateDetailConfig> banner) {
        this.banner = banner;
    }


    public final void setBannerPosition(int bannerPosition) {
        this.bannerPosition = bannerPosition;
    }


    public final void setCol(int col) {
        this.col = col;
    }


    public final void setConfig(PlateDetailConfig plateDetailConfig) {
        this.config = plateDetailConfig;
    }


    public final void setReport(boolean isReport) {
        this.isReport = isReport;
    }


    public final void setRow(int row) {
        this.row = row;
    }


    public final void setSizeX(int sizeX) {
        this.sizeX = sizeX;
    }


    public final void setSizeY(int sizeY) {
        this.sizeY = sizeY;
    }
}
