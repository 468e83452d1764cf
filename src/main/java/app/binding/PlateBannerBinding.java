/*
 * Binds a PlateDetail to a banner item: a poster image and a title TextView inside a LinearLayout.
 * setDetail() stores the detail and marks bit 2. executeBindings() reads the detail's
 * PlateDetailConfig and registers it as observed slot 0, so later changes to that config set bit 1
 * through onConfigChanged(). Any of the three bits refreshes both views from the config's poster
 * and poster title.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetailConfig;

public class PlateBannerBinding extends PlateDetailItemBinding  {
    
    /**
     * There is no id table, so mapBindings() fills all three slots without view ids: slot 0 is the
     * container, 1 the poster and 2 the title.
     */
    private static final SparseIntArray sViewsWithIds = null;
    
    @NonNull
    private final ImageView poster;
    // Pending changes: 1 = config, 2 = detail, 4 = full rebind
    private long dirtyFlags = -1L;
    
    public PlateBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private PlateBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observed slot used by updateRegistration(0,
        // Config).
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            );
        this.poster = (ImageView) bindings[1];
        this.poster.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, so any other localFieldId cannot occur and falls through to
        // false.
        switch (localFieldId) {
            case 0 :
                return onConfigChanged((PlateDetailConfig) object, fieldId);
        }
        return false;
    }
    
    private boolean onConfigChanged(PlateDetailConfig Config, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the data binding id for a change to all properties of the config. Other
            // property ids return false and leave the flags unchanged.
            case 0: {
                synchronized (this) {
                        this.dirtyFlags |= 1L;
                }
                // Returning true tells the base class that something became dirty, so it schedules
                // a rebind.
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
        long __flag = 0;
        synchronized (this) {
            __flag = this.dirtyFlags;
            dirtyFlags = 0;
        }
    
        PlateDetail Detail = this.mDetail;
        PlateDetailConfig Config = null;
        String posterTitle = null;
        String posterImg = null;
    
        // Mask 7 covers all three bits, so a config change, a new detail or a full rebind all take
        // this path. A null detail leaves Config null.
        if ((__flag & 7) != 0) {
            if (Detail != null) {
                Config = Detail.getConfig();
            }
    
            // Re-registers slot 0 on the current config on every refresh. When the detail changes,
            // observation moves to the new config, and with a null config the slot holds no
            // object.
            this.updateRegistration(0, Config);
    
            if (Config != null) {
                posterTitle = Config.getPosterTitle();
                posterImg = Config.getPoster();
            }
        }
    
        // Runs with null values when there is no config, so the poster and title are reset rather
        // than keeping stale content.
        if ((__flag & 7) != 0) {
            PlateBindingCommand.setResource(this.poster, posterImg);
            TextViewBindingAdapter.setText(this.title, posterTitle);
        }
    }
}
