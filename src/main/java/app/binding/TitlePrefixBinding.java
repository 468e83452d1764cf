/*
 * Concrete binding that shows a title in a text view with the letter V in front, next to a poster
 * image in a ConstraintLayout. setTitle stores the string, sets bit 0x1 and schedules a rebind;
 * invalidateAll sets bit 0x2 and runs once from the constructor. executeBindings clears the flags
 * under the lock and, when either bit was set, builds the prefixed text and writes it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TitlePrefixBinding extends ImageTitleBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The poster image is found by resource id in slot 2; the root (slot 0) and the title
        // (slot 1) are found by their binding tags.
        sViewsWithIds.put(ResourceIds.ViewIds.posterImage, 2);
    }
    private final ConstraintLayout layout;
    private long mDirtyFlags;

    public TitlePrefixBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private TitlePrefixBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // The parent takes the image first, so slot 2 is passed before slot 1 here.
        super(bindingComponent, root, 

                0, (tv.huan.appstore.plugin.common.widget.round.RoundedImageView) bindings[2], (android.widget.TextView) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.layout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the tagged views have their binding tags cleared; the poster image, which was found
        // by id, is left alone.
        this.layout.setTag(null);
        this.titleView.setTag(null);

        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 10 is also the id setVariable accepts for the title.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces the -1 start value from the constructor, so only the
            // invalidate bit is pending after construction.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return !false;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, and the title is left as it was.
        if (10 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are snapshotted and cleared under the lock, so a setTitle call during this
            // pass sets bit 0x1 again and forces another pass.
            this.mDirtyFlags = 0;
        }
        String Title = this.mTitle;
        String titleViewViewModelTitleTypeSp2Title = null;

        // Mask 0x3 is title bit 0x1 plus invalidate bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                // shown with a "V" prefix
                titleViewViewModelTitleTypeSp2Title = "V";
            // For example, a title of "Movie" becomes "VMovie".
            titleViewViewModelTitleTypeSp2Title = (titleViewViewModelTitleTypeSp2Title) + (Title);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, titleViewViewModelTitleTypeSp2Title);
        }
     }
}
