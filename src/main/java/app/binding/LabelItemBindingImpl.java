/*
 * setModel and invalidateAll set dirty bits and request a rebind. On rebind, the model's value is
 * written to a label TextView, or null when no model is set. The label is held privately here,
 * because the superclass constructor receives no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bratavio.plugin.playerplugin.presenter.model.KeyBoardModel;

/**
 * Shows a KeyBoardModel's text in a single TextView. The model is the only variable this binding
 * accepts, under id 2.
 */
public class LabelItemBindingImpl extends PlaybackInfoLabelModelBinding {
    private static final SparseIntArray viewsWithIds = null;
    // bit 0: model changed, bit 1: invalidate all
    private long dirtyFlags = -1L;
    /**
     * Taken from bindings[0], the only view mapBindings returns for this layout.
     */
    private final TextView label;

    public LabelItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setModel(KeyBoardModel model) {
        // The model is kept in the superclass field playbackInfo, which executeBindings reads
        // back.
        this.playbackInfo = model;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset together under the lock, so a concurrent setModel is never
        // lost: it either lands before the copy or leaves bit 0 for the next pass.
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        KeyBoardModel model = this.playbackInfo;
        long dirty = flags & 3L;
        // Bit 0 from setModel or bit 1 from invalidateAll both fall in mask 3. A null model yields
        // null text, which clears the label.
        String text = dirty != 0L && model != null ? model.getValue() : null;
        if (dirty != 0L) {
            TextViewBindingAdapter.setText(label, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // Any other id returns false, telling the caller this layout does not use that variable. A
        // value that is not a KeyBoardModel under id 2 fails the cast with ClassCastException.
        if (2 == variableId) {
            setModel((KeyBoardModel) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    private LabelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        label = (TextView) bindings[0];
        label.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 the field started with by bit 1 alone, so the first pass
        // still rewrites the label.
        invalidateAll();
    }
}
