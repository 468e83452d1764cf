/*
 * Holds what the about-row binding shares: the icon view from slot 3, fixed at construction, and
 * the item that setItem writes and executeBindings reads.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.AboutItemInfo;

public abstract class AboutItemBindingBase extends ViewDataBinding {
    protected AboutItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.ImageView icon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }
    public final android.widget.ImageView icon;
    protected AboutItemInfo item;
}
