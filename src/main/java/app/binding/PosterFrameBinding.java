/*
 * Binds a PlateDetail to a RoundedImageView inside a FrameLayout, loading the poster from the
 * detail's config. setDetail() stores the detail and sets bit 2. executeBindings() reads the
 * config, observes it in slot 0, and passes its poster to PlateBindingCommand.displayImg(). A
 * change to the observed config sets bit 1, so the image reloads without a new detail.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetailConfig;

import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public class PosterFrameBinding extends PlateImageBinding2  {
    
    /**
     * No id table. The two slots come from mapBindings() alone, with slot 0 the FrameLayout root
     * and slot 1 the image.
     */
    private static final SparseIntArray sViewsWithIds = null;
    
    @NonNull
    private final FrameLayout root1;
    // Pending changes: 1 = config, 2 = detail, 4 = full rebind
    private long dirtyFlags = -1L;
    
    public PosterFrameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private PosterFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the observed slot for the config.
        super(bindingComponent, root, 1
            , (RoundedImageView) bindings[1]
            );
        this.image.setTag(null);
        // The root is not a field of the base class, so it is kept here only to clear its tag.
        this.root1 = (FrameLayout) bindings[0];
        this.root1.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onConfigChanged((PlateDetailConfig) object, fieldId);
        }
        return false;
    }
    
    /**
     * Only fieldId 0, a change to all properties, marks the binding dirty. Any other property id
     * returns false.
     */
    private boolean onConfigChanged(PlateDetailConfig Config, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        this.dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }
    
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        this.requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.setDetail((PlateDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setDetail(@Nullable PlateDetail Detail) {
        this.mDetail = Detail;
        // Setting the flag under the lock that executeBindings() uses keeps a racing call from being lost
        // between snapshot and clear.
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        // The flags are copied and reset in one locked step. The rest of the method works from the
        // copy, outside the lock.
        long __flag = 0;
        synchronized (this) {
            __flag = this.dirtyFlags;
            dirtyFlags = 0;
        }
    
        PlateDetail Detail = this.mDetail;
        PlateDetailConfig Config = null;
        String posterImg = null;
    
        // Mask 7 matches config (1), detail (2) or full rebind (4). A null detail or config leaves
        // posterImg null.
        if ((__flag & 7) != 0) {
            if (Detail != null) {
                Config = Detail.getConfig();
            }
    
            // Moves the slot 0 observer to the current config on each refresh, or drops it when
            // the config is null.
            this.updateRegistration(0, Config);
    
            if (Config != null) {
                posterImg = Config.getPoster();
            }
        }
    
        // Runs even when posterImg is null, so the image is always handed the current value.
        if ((__flag & 7) != 0) {
            PlateBindingCommand.displayImg(this.image, posterImg, false);
        }
    }
}
