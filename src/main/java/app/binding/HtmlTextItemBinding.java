/*
 * Abstract binding base that holds one TextView and the HtmlTextModel shown in it. A subclass
 * passes the mapped TextView to the constructor and supplies the binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.presenter.model.HtmlTextModel;

public abstract class HtmlTextItemBinding extends ViewDataBinding {
    protected HtmlTextModel model;
    public final TextView text;

    protected HtmlTextItemBinding(Object bindingComponent, View root, int localFieldCount, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
    }
}
