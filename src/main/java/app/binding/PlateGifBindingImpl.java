/*
 * Shows a plate's poster on the rounded GIF view through PlateBindingCommand.displayImg, following
 * both the PlateDetail variable and its config object. setPlateDetail stores the detail and
 * requests a rebind. executeBindings reads detail.config, registers it as observed local field 0,
 * then reads its poster. When that config later reports a change, onFieldChange routes it to
 * onConfigChanged, which sets a dirty bit so the poster is re-read on the next pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetailConfig;

import tv.huan.appstore.plugin.common.widget.round.RoundGifImageView;

public class PlateGifBindingImpl extends PlateGifBinding {

    private static final SparseIntArray viewsWithIds = null;

    /**
     * Bit 1 is a config change, bit 2 a new detail and bit 4 a full invalidation; mask 7 in
     * executeBindings covers all three.
     */
    private long mDirtyFlags = -1;

    private final FrameLayout frameLayout;

    public PlateGifBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    /**
     * Only field id 0 marks the binding dirty; any other field id returns false and causes no
     * rebind.
     */
    private boolean onConfigChanged(PlateDetailConfig config, int fieldId) {
        switch (fieldId) {
            // 0: the whole config object changed
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    public void setPlateDetail(PlateDetail plateDetail) {
        this.plateDetail = plateDetail;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlateDetailConfig plateDetailConfigGet = null;
        String plateDetailConfigPosterGet = null;
        PlateDetail plateDetailGet = this.plateDetail;

        if ((dirtyFlags & 7) != 0) {

            if (plateDetailGet != null) {
                // read plateDetail.config
                plateDetailConfigGet = plateDetailGet.getConfig();
            }
            // Called even when the config is null, so a listener on a previous config is dropped.
            // After this, changes to the new config arrive through onFieldChange with local id 0.
            updateRegistration(0, plateDetailConfigGet);


            if (plateDetailConfigGet != null) {
                // read plateDetail.config.poster
                plateDetailConfigPosterGet = plateDetailConfigGet.getPoster();
            }
        }
        if ((dirtyFlags & 7) != 0) {

            PlateBindingCommand.displayImg(this.gifImage, plateDetailConfigPosterGet, false);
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
        switch (localFieldId) {
            case 0 :
                return onConfigChanged((PlateDetailConfig) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setPlateDetail((PlateDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private PlateGifBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the slot that updateRegistration(0, …) uses for the config.
        super(bindingComponent, root, 1, (RoundGifImageView) bindings[1]
        );
        this.gifImage.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
