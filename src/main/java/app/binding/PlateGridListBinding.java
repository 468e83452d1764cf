/*
 * Holds two MoreHorizontalGridView rows for a grid-list plate; the constructor assigns both once
 * as final fields, and no data variable is declared here.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.widget.MoreHorizontalGridView;

public abstract class PlateGridListBinding extends ViewDataBinding {

    protected PlateGridListBinding(Object bindingComponent, View root, int localFieldCount,
            MoreHorizontalGridView firstGrid, MoreHorizontalGridView secondGrid) {
        super(bindingComponent, root, localFieldCount);
        this.firstGrid = firstGrid;
        this.secondGrid = secondGrid;
    }

    public final MoreHorizontalGridView firstGrid;
    public final MoreHorizontalGridView secondGrid;

}
