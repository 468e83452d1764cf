package app.player.presenter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.ViewGroup;

import androidx.leanback.widget.M_2;
import androidx.leanback.widget.Z_2;

public final class GroupPresenter extends Z_2 {

    private final int spacing;

    public GroupPresenter(int spacing) {
        this.spacing = spacing;
        m(true);
    }

    /**
     * Bit 1 of the mask replaces spacing with 0.
     */
    public /* synthetic */ GroupPresenter(int i, int i1, DefaultConstructorMarker defaultConstructorMarker) {
        this((i1 & 1) != 0 ? 0 : i);
    }

    @Override 
    public M_2.a_2 f(ViewGroup parent) {
        M_2.a_2 viewHolder = super.f(parent);
        // Throws NullPointerException if the base class returns no holder.
        Intrinsics.checkNotNull(viewHolder);
        return viewHolder;
    }

}
