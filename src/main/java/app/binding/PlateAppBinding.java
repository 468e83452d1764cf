/*
 * Fills an app tile from a PlateData: the app name goes into a TextView and the icon URL goes to
 * PlateBindingCommand.displayImg for the rounded thumb inherited from PlateThumbBaseBinding.
 * setPlateData, directly or through setVariable, stores the plate, marks it dirty and requests a
 * rebind. executeBindings later reads the plate once and pushes both values. The constructor wires
 * three mapped views (root layout, thumb, name) and calls invalidateAll, so the first pass runs
 * even before a plate is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.PlateData;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;
import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public class PlateAppBinding extends PlateThumbBaseBinding {

    private static final SparseIntArray viewsWithIds = null;

    /**
     * Bit 1 marks a new plate and bit 2 a full invalidation. It starts at -1 (all bits set), but
     * the constructor replaces that through invalidateAll.
     */
    private long mDirtyFlags = -1;

    private final RoundConstraintLayout layout;

    private final TextView appNameView;

    public PlateAppBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setPlateData(PlateData plateData) {
        this.plate = plateData;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter that runs during binding sets fresh
            // bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String appnameString = null;
        PlateData plateDataGet = this.plate;
        String iconGet = null;

        if ((dirtyFlags & 3) != 0) {

            // With a null plate both values stay null, and null is passed to both the name and
            // image calls.
            if (plateDataGet != null) {
                // read plate.appname
                appnameString = plateDataGet.getAppname();
                // read plate.icon
                iconGet = plateDataGet.getIcon();
            }
        }
        if ((dirtyFlags & 3) != 0) {

            TextViewBindingAdapter.setText(this.appNameView, appnameString);
            PlateBindingCommand.displayImg(this.thumb, iconGet, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setPlateData((PlateData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private PlateAppBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RoundedImageView) bindings[1]);
        this.layout = (RoundConstraintLayout) bindings[0];
        this.layout.setTag(null);
        this.appNameView = (TextView) bindings[2];
        this.appNameView.setTag(null);
        this.thumb.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
