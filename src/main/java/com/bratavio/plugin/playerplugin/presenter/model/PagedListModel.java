/*
 * Holds an item list together with a current page index and page size. The index and size can be
 * changed. The list reference is fixed, but getItems returns the stored list itself, so callers'
 * edits change this model's contents.
 */
package com.bratavio.plugin.playerplugin.presenter.model;

import java.util.ArrayList;

public final class PagedListModel {

    private final ArrayList items;
    private int pageIndex;
    private int pageSize;

    public final int getPageSize() {
        return this.pageSize;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final ArrayList getItems() {
        return this.items;
    }

    public final void setPageSize(int i) {
        this.pageSize = i;
    }

    public final void setPageIndex(int i) {
        this.pageIndex = i;
    }

    public PagedListModel(ArrayList items, int pageIndex, int pageSize) {
        this.items = items;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

}
