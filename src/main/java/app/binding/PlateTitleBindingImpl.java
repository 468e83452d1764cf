/*
 * Writes the poster title from a PlateDetail's config into a single TextView and keeps it current
 * when either the detail or its config changes. setPlateDetail stores the detail and requests a
 * rebind. executeBindings reads detail.config, registers it as observed local field 0 and reads
 * its posterTitle. A change report from that config reaches onFieldChange, which hands it to
 * onConfigChanged to set a dirty bit for the next pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetailConfig;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PlateTitleBindingImpl extends PlateTitleBinding {

    private static final SparseIntArray viewsWithIds = null;

    /**
     * Bit 1 is a config change, bit 2 a new detail and bit 4 a full invalidation. A null detail or
     * null config leaves the title text null.
     */
    private long mDirtyFlags = -1;
    public PlateTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, viewsWithIds));
    }

    /**
     * Returns true only for field id 0, so other property ids on the config trigger no rebind.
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
        String plateDetailConfigPosterTitleGet = null;
        PlateDetailConfig plateDetailConfigGet = null;
        PlateDetail plateDetailGet = this.plateDetail;

        if ((dirtyFlags & 7) != 0) {

            if (plateDetailGet != null) {
                // read plateDetail.config
                plateDetailConfigGet = plateDetailGet.getConfig();
            }
            // Runs even when the config is null, so observation moves to the current detail's
            // config, and a null config ends it.
            updateRegistration(0, plateDetailConfigGet);


            if (plateDetailConfigGet != null) {
                // read plateDetail.config.posterTitle
                plateDetailConfigPosterTitleGet = plateDetailConfigGet.getPosterTitle();
            }
        }
        if ((dirtyFlags & 7) != 0) {

            TextViewBindingAdapter.setText(this.titleText, plateDetailConfigPosterTitleGet);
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

    private PlateTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives the config registration its slot; the TextView is the root
        // itself, at index 0.
        super(bindingComponent, root, 1, (TextView) bindings[0]
        );
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
