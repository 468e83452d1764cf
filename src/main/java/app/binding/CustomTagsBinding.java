/*
 * Binds a single text view to a tags model and renders the model's title as HTML. setTags stores
 * the model and sets dirty bit 0, and invalidateAll sets bit 1. executeBindings takes a snapshot
 * of the mask and clears it under the lock, then pushes the rendered text when either bit is set.
 * The root view is itself the text view, so the binding array has one slot and no id map.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.CustomTags;

public class CustomTagsBinding extends CustomTagsBindingBase {
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    private final android.widget.TextView titleView;

    static {
        // Null because no view here is mapped by layout id.
        SparseIntArray sparseIntArray = null;
        sViewsWithIds = sparseIntArray;
    }

    public CustomTagsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot, which holds the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }




    public void setTags(CustomTags tags) {
        this.tags = tags;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        // Property id 2 is also the only id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tagsTitle = null;
        java.lang.CharSequence titleViewAndroidTextSpannedHtmlTagsTitle = null;
        com.bratavio.plugin.playerplugin.logic.model.CustomTags tags = this.tags;

        if ((dirtyFlags & 0x3L) != 0) {



                if (tags != null) {
                    // read tags.title
                    tagsTitle = tags.getTitle();
                }
                // read Html.fromHtml(tagsTitle)
                titleViewAndroidTextSpannedHtmlTagsTitle = tagsTitle != null ? android.text.Html.fromHtml(tagsTitle) : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleViewAndroidTextSpannedHtmlTagsTitle);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            // A value that is not a CustomTags fails at this cast with ClassCastException.
            setTags((com.bratavio.plugin.playerplugin.logic.model.CustomTags) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private CustomTagsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Slot 0 is the root itself, cast to TextView.
        this.titleView = (android.widget.TextView) bindings[0];
        this.titleView.setTag(null);
        setRootTag(root);
        // Sets bit 1 so the first executeBindings renders the title.
        invalidateAll();
    }

}
