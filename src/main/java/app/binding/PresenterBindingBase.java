/*
 * Base for a binding whose only state is a keyboard model held in the presenter field; it declares
 * no views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PresenterBindingBase extends ViewDataBinding {
    protected PresenterBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    protected com.bratavio.plugin.playerplugin.presenter.model.KeyBoardModel presenter;
}
