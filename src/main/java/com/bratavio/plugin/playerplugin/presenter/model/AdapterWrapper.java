package com.bratavio.plugin.playerplugin.presenter.model;

import kotlin.jvm.internal.Intrinsics;

import androidx.leanback.widget.B_2;
import androidx.leanback.widget.H_2;

/**
 * The null check on adapter runs only after super has already received it.
 */
public final class AdapterWrapper extends B_2 {
    public AdapterWrapper(H_2 adapter) {
        super(adapter);
        Intrinsics.checkNotNullParameter(adapter, "adapter");
    }
}
