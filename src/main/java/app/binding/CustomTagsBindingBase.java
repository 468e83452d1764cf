package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.CustomTags;

/**
 * Has no view fields. The tags object is read by CustomTagsBinding.
 */
public abstract class CustomTagsBindingBase extends ViewDataBinding {
    protected CustomTagsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Set only through CustomTagsBinding.setTags.
     */
    protected CustomTags tags;
}
