/*
 * Concrete binding that shows a PlateData icon in a rounded image inside a rounded container.
 * setPlateData stores the model in the parent's mPlateData, sets bit 0x1 and schedules a rebind.
 * invalidateAll sets bit 0x2, and the constructor calls it so the first pass always runs.
 * executeBindings takes and clears the flags under the lock and, if either bit is set, hands the
 * icon string to PlateBindingCommand.displayImg.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateData;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;

public class PlateIconBinding3 extends PlateImageBinding3 {

    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because both views carry binding tags, so mapBindings finds slot 0 (the container)
        // and slot 1 (the image) without an id table.
        sViewsWithIds = null;
    }
    private final RoundConstraintLayout container;
    private long mDirtyFlags;

    public PlateIconBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private PlateIconBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        super(bindingComponent, root, 

                0, (tv.huan.appstore.plugin.common.widget.round.RoundedImageView) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.container = (tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout) bindings[0];
        // The binding tags are cleared after lookup; setRootTag below then ties the root to this
        // binding.
        this.container.setTag(null);
        this.image.setTag(null);

        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: after the constructor the flags hold exactly 0x2,
            // which replaces the -1 start value.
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
        // Only variable id 2 reaches setPlateData; any other id returns false.
        if (2 == variableId) {
            setPlateData((PlateData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlateData(PlateData PlateData) {
        this.mPlateData = PlateData;
        synchronized(this) {
            // The update is locked so it cannot interleave with the snapshot-and-clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Id 2 is the same id that setVariable maps to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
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
            // Copying and zeroing together means a setPlateData call during this pass sets bit 0x1
            // again and forces another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PlateData plateData = this.mPlateData;
        String imageViewViewModelIcon = null;

        // 0x3 is model bit 0x1 plus invalidate bit 0x2; a pass with neither bit set leaves the
        // image untouched.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the icon null, and displayImg is still called with that
                // null.
                if (plateData != null) {
                    imageViewViewModelIcon = plateData.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand.displayImg(this.image, imageViewViewModelIcon, false);
        }
     }
}
