/*
 * Row header presenter for the grid rows built in PlayerPresenterSelector; when a row has no
 * header item, the header view is hidden.
 */
package app.player.presenter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;

public final class GroupPresenter extends RowHeaderPresenter {

    private final int spacing;

    public GroupPresenter() {
        this(0);
    }

    public GroupPresenter(int spacing) {
        this.spacing = spacing;
        // Rows without a header item collapse their header instead of leaving blank space.
        setNullItemVisibilityGone(true);
    }

    public /* synthetic */ GroupPresenter(int i, int i1, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 of the mask selects the default spacing of 0, so the (0, 1, null) calls in
        // PlayerPresenterSelector give spacing 0.
        this((i1 & 1) != 0 ? 0 : i);
    }

    @Override 
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Presenter.ViewHolder viewHolder = super.onCreateViewHolder(parent);
        // Throws if the base presenter returned null.
        Intrinsics.checkNotNull(viewHolder);
        return viewHolder;
    }

}
