/*
 * Carries a boxed numeric id and a title for a sub-category, both stored and returned without any
 * checks.
 */
package com.bratavio.plugin.playerplugin.logic.model;

public final class CategorySubInfo {
    private Integer id;
    private String title;



    public final Integer getId() {
        return this.id;
    }


    public final String getTitle() {
        return this.title;
    }


    public final void setId(Integer id) {
        this.id = id;
    }


    public final void setTitle(String title) {
        this.title = title;
    }
}
