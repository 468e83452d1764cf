/*
 * A leanback ListRow with no header, wrapping the given ObjectAdapter; the null check on the
 * adapter runs only after the superclass constructor.
 */
package com.bratavio.plugin.playerplugin.presenter.model;

import kotlin.jvm.internal.Intrinsics;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

public final class AdapterWrapper extends ListRow {
    public AdapterWrapper(ObjectAdapter adapter) {
        super(adapter);
        Intrinsics.checkNotNullParameter(adapter, "adapter");
    }
}
