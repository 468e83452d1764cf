/*
 * Loads a PlateData's icon into a rounded image inside a rounded root layout. mapBindings fills
 * two slots, the constructor clears their tags and marks everything dirty, setPlateData raises bit
 * 0 and requests a rebind, and executeBindings hands the icon string to
 * PlateBindingCommand.displayImg whenever any flag was pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.PlateData;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;
import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public class PlateImageBinding extends PlateDataRoundedBaseBinding {
    /**
     * Assigned null in the static block, so mapBindings receives no id-to-slot map.
     */
    private static final SparseIntArray sViewsWithIds ;
    private final RoundConstraintLayout rootLayout;

    public PlateImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain 2 is bit 1, the rebind-everything bit; it replaces the all-ones initial value
            // rather than OR-ing into it.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setPlateData(PlateData PlateData) {
        this.plateData = PlateData;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setPlateData((PlateData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen in one locked block, so a setter that runs after it leaves bit
        // 0 set for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String icon = null;
        PlateData plateData = this.plateData;
        if ((dirtyFlags & 0x3L) != 0) {
            if (plateData != null) {
                icon = plateData.getIcon();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            PlateBindingCommand.displayImg(iconView, icon, false);
        }
    }

    private PlateImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to the superclass as iconView before slot 0 is read; both casts depend on
        // the layout's tag order.
        super(bindingComponent, root, 0, (RoundedImageView) bindings[1]);
        rootLayout = (RoundConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = null;
    }

    // bit 0: plateData changed, bit 1: rebind everything
    private  long dirtyFlags = -1L;
}
