/*
 * Data-binding base for a navigation item view: the variables checked, item and state that a
 * layout binds, and the item's name TextView, passed in through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.NavigationItem;

public abstract class NavigationHorItemBinding extends ViewDataBinding {
    protected Boolean checked;
    protected NavigationItem item;
    protected Integer state;
    public final TextView name;

    protected NavigationHorItemBinding(Object bindingComponent, View root, int localFieldCount, TextView name) {
        super(bindingComponent, root, localFieldCount);
        this.name = name;
    }
}
