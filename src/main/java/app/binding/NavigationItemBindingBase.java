/*
 * Base for a navigation-entry binding: a label view fixed at construction, plus a position and an
 * item for a subclass to fill.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.NavigationItem;

public abstract class NavigationItemBindingBase extends ViewDataBinding {
    protected NavigationItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.TextView labelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
    }
    public final android.widget.TextView labelView;
    /**
     * Boxed Integer, so it can be null until a value is set.
     */
    protected Integer position;
    protected NavigationItem item;
}
