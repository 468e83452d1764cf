/*
 * Mutable holder for a single list of any element type, which may be null until setList is called.
 */
package com.bratavio.plugin.playerplugin.presenter.model;

import java.util.List;

public final class ItemListModel {

    private List<?> list;

    public final List<?> getList() {
        return this.list;
    }

    public final void setList(List<?> list) {
        this.list = list;
    }
}
