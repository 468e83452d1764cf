/*
 * Leanback view holder that wraps a data binding whose root is its view and remembers the item
 * last bound to it, which click and focus handlers read back.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.Presenter;

public class BindingViewHolder extends Presenter.ViewHolder {
    private final ViewDataBinding binding;
    /**
     * Null until the first bind; unbinding does not clear it.
     */
    private Object item;

    public BindingViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final View getItemView() {
        return view;
    }

    public final ViewDataBinding getBinding() {
        return binding;
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }
}
