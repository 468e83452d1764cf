/*
 * Concrete binding that shows the poster title of a PlateDetail's config in one text view, and
 * follows changes to that config object. setPlateDetail sets bit 0x2 and invalidateAll sets bit
 * 0x4; a change notification from the config arrives through onFieldChange and sets bit 0x1. Each
 * executeBindings pass reads the config again, re-registers observation on it in slot 0, and
 * writes its poster title.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetailConfig;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PosterTitleBinding extends PlateDetailTextBinding  {
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;

    public PosterTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There is one slot: the text view is the root and is found by its binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private PosterTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // A local field count of 1 reserves observation slot 0, which executeBindings uses for the
        // config.
        super(bindingComponent, root, 1
                , (TextView) bindings[0]
        );
        this.mDirtyFlags = -1L;
        this.textView.setTag(null);

        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the highest of the three flags, and mask 0x7 in executeBindings covers it
            // together with 0x1 and 0x2.
            mDirtyFlags = 0x4L;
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
        // Only variable id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setPlateDetail((PlateDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlateDetail(PlateDetail PlateDetail) {
        this.mPlateDetail = PlateDetail;
        synchronized(this) {
            // Bit 0x2 marks a new PlateDetail, while bit 0x1 is kept for config changes, so the
            // two causes stay separate.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the config registered in executeBindings; any other slot is not
                // tracked and returns false.
                return updateConfig((PlateDetailConfig) object, fieldId);
        }
        return false;
    }
    // the observed config changed as a whole: its bindings must run again
    private boolean updateConfig(PlateDetailConfig Config, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                // Returning true makes the base class schedule a rebind for the config change.
                return true;
            }
        }
        // A notification with any other field id is ignored here and returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags together means a config change during this pass sets a
            // new bit and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PlateDetail plateDetail = this.mPlateDetail;
        PlateDetailConfig config = null;
        String textViewViewModelConfigPosterTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (plateDetail != null) {
                    config = plateDetail.getConfig();
                }
                // Registering null releases any earlier config, and a new config replaces the old
                // listener, so only the current config is observed.
                updateRegistration(0, config);


                // A missing detail or a missing config leaves the title null, and that null is
                // then written to the view.
                if (config != null) {
                    textViewViewModelConfigPosterTitle = config.getPosterTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.textView, textViewViewModelConfigPosterTitle);
        }
     }
}
