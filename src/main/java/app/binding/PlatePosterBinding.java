/*
 * Binds a PlateDetail to a poster header. The image's visibility follows the config's selected
 * state, and the text shows the config's poster title. setDetail() stores the detail in
 * plateDetail and sets bit 2. executeBindings() fetches the PlateDetailConfig and observes it in
 * slot 0, so a config change sets bit 1 through onConfigChanged(). Any set bit among the three
 * refreshes both the visibility and the text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetailConfig;

public class PlatePosterBinding extends PlateHeaderBinding  {
    
    /**
     * A null table means all three views come from mapBindings() without id lookup: slot 0 is the
     * container, 1 the image and 2 the text.
     */
    private static final SparseIntArray sViewsWithIds = null;
    
    // Pending changes: 1 = config, 2 = detail, 4 = full rebind
    private long dirtyFlags = -1L;
    
    public PlatePosterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private PlatePosterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes local field count 1 for the one observed config and maps the slots to image,
        // container and text in that order.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // All three mapped views have their tags cleared, and the container is the root.
        this.imageView.setTag(null);
        this.containerLayout.setTag(null);
        this.textView.setTag(null);
        this.setRootTag(root);
        // Replaces the all-bits -1 start value with only the full-rebind bit 4. That bit is inside
        // mask 7, so the first executeBindings() still refreshes everything.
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
    
    private boolean onConfigChanged(PlateDetailConfig Config, int fieldId) {
        switch (fieldId) {
            case 0: {
                // Sets only bit 1. The refresh still uses mask 7, so a config change redraws both
                // the visibility and the title.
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
        // Only id 2 is handled. Other ids return false and leave plateDetail and the flags
        // unchanged.
        if (2 == variableId) {
            this.setDetail((PlateDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setDetail(@Nullable PlateDetail Detail) {
        this.plateDetail = Detail;
        // The bit is set under the same lock executeBindings() uses to snapshot and clear the flags. A call
        // racing a refresh therefore lands either in that snapshot or in the next one.
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        // Snapshot and clear under the same lock used by the setters, so the later checks test
        // this local copy, not the live field.
        long __flag = 0;
        synchronized (this) {
            __flag = this.dirtyFlags;
            dirtyFlags = 0;
        }
    
        PlateDetail Detail = this.plateDetail;
        PlateDetailConfig Config = null;
        String posterTitle = null;
        boolean posterSelected = false;
        int poster_visibility = 0;
    
        // Example: a detail whose config is selected with poster title "A" gives flags 2 and mask
        // 7, so posterTitle is "A", posterSelected is true and the visibility is VISIBLE.
        if ((__flag & 7) != 0) {
            if (Detail != null) {
                Config = Detail.getConfig();
            }
    
            // Observes whichever config is current. A null detail registers null, so changes to an
            // earlier config are no longer followed.
            this.updateRegistration(0, Config);
    
            if (Config != null) {
                posterTitle = Config.getPosterTitle();
                posterSelected = Config.isSelected();
            }
    
            if ((__flag & 7) != 0) {
                __flag |= posterSelected ? 16 : 8;
            }
            // A missing config leaves posterSelected false, so the image becomes GONE. Only a
            // selected config shows it.
            poster_visibility = posterSelected ? View.VISIBLE : View.GONE;
        }
    
        // The same mask as above, so the visibility computed in the block above is always applied
        // together with the title.
        if ((__flag & 7) != 0) {
            this.imageView.setVisibility(poster_visibility);
            TextViewBindingAdapter.setText(this.textView, posterTitle);
        }
    }
}
