/*
 * Concrete binding that puts the poster title from a PlateDetail's config into the title view of a
 * ConstraintLayout row, and keeps watching that config. The model is stored in the inherited
 * mDetail field. setPlateDetail sets bit 0x2, invalidateAll sets bit 0x4, and a config
 * notification sets bit 0x1. Each executeBindings pass reads the config from the model, points
 * observation slot 0 at it, and sets the title text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetailConfig;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PosterTitleLayoutBinding extends PlateTitleBinding2 {

    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    public PosterTitleLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are two slots, 0 for the root layout and 1 for the title view, both found by
        // binding tags because there is no id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private PosterTitleLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // A count of 1 gives the base class one observable slot, which is used for the config.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Binding tags are cleared once the views are found; the root gets its tag from setRootTag
        // instead.
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);

        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 sits above model bit 0x2 and config bit 0x1, so all three fit in mask 0x7.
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
        // Only variable id 2 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (2 == variableId) {
            setPlateDetail((PlateDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlateDetail(PlateDetail PlateDetail) {
        // The value goes into the parent's mDetail field, which is what executeBindings reads.
        this.mDetail = PlateDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 2 matches the variable id in setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable; any other slot falls through and
                // returns false.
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
                // Returning true tells the base class the change matters, so it schedules a
                // rebind.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing the flags under one lock lets a concurrent setter set a fresh
            // bit for the next pass.
            this.mDirtyFlags = 0;
        }
        PlateDetail plateDetail = this.mDetail;
        PlateDetailConfig config = null;
        String titleViewViewModelPosterTitle = null;

        // Mask 0x7 holds all three bits, so a new model, a config change or invalidateAll all lead
        // here. For example, flags of 0x1 from a config change alone still re-read the title.
        if ((dirtyFlags & 0x7L) != 0) {



                if (plateDetail != null) {
                    config = plateDetail.getConfig();
                }
                // This is called even when config is null, which drops observation of any previous
                // config.
                updateRegistration(0, config);


                if (config != null) {
                    titleViewViewModelPosterTitle = config.getPosterTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null title, from a missing detail or a missing config, is written as is.
            TextViewBindingAdapter.setText(this.titleView, titleViewViewModelPosterTitle);
        }
     }
}
