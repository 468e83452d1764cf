/*
 * Holds three category strings as a plain data holder whose accessors are final, so subclasses
 * cannot override them; setters store values without any checks.
 */
package com.bratavio.plugin.playerplugin.logic.model;

public class VideoType {
    /**
     * No initializer or constructor assigns these, so each getter returns null until its setter
     * has run.
     */
    private String categoryType;
    private String categoryName;
    private String categoryId;

    public final String getCategoryId() {
        return categoryId;
    }

    public final String getCategoryType() {
        return categoryType;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public final String getCategoryName() {
        return categoryName;
    }
}
