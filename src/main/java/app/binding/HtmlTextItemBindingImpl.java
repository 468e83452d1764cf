/*
 * Shows an HtmlTextModel's HTML content as styled text in one TextView. setModel and invalidateAll
 * only mark bits in dirtyFlags and request a rebind. executeBindings later copies and clears those
 * bits under the lock. When any bit in mask 3 is set, it parses the content and writes it to the
 * view.
 */
package app.binding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bratavio.plugin.playerplugin.presenter.model.HtmlTextModel;

public class HtmlTextItemBindingImpl extends HtmlTextItemBinding {
    private static final SparseIntArray viewsWithIds = null;
    // bit 0: model changed, bit 1: invalidate all
    private long dirtyFlags = -1L;

    public HtmlTextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One view is mapped, so the array holds only the TextView at index 0, which the private
        // constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. Bit 1 lies inside the mask 3 read by executeBindings, so
            // the next pass rewrites the text whatever was pending.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setModel(HtmlTextModel model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Property id 2 is the same id that setVariable routes to setModel.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Copying and clearing in one locked step means a setter on another thread either
            // lands before the copy or leaves a fresh bit for the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        HtmlTextModel model = this.model;
        long dirty = flags & 3L;
        String html = null;
        CharSequence sequence = null;
        if (dirty != 0L) {
            if (model != null) {
                html = model.getHtmlContent();
                // With a null model, html and sequence both stay null, so the TextView is given
                // null text.
                sequence = html;
            }
            if (html != null) {
                // Non-null content is parsed into a styled sequence; for example "<b>Hi</b>"
                // becomes "Hi" with a bold span.
                sequence = Html.fromHtml(html);
            }
        }
        if (dirty != 0L) {
            TextViewBindingAdapter.setText(text, sequence);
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
        if (2 == variableId) {
            setModel((HtmlTextModel) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    private HtmlTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        // Clears the tag that mapBindings used to find the view. setRootTag then ties this binding
        // to the root, and invalidateAll schedules the first full bind.
        text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
