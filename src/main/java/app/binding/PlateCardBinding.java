/*
 * Binds a PlateData to a card made of a rounded container, an icon and a title. mapBindings
 * collects three tagged views, which the private constructor splits into root layout, icon and
 * title before marking everything dirty. setPlateData, or setVariable with id 2, stores the model
 * and schedules a rebind; executeBindings then writes the app name to the title and hands the icon
 * string to PlateBindingCommand.displayImg.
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

public class PlateCardBinding extends PlateImageViewBaseBinding  {

    private static final SparseIntArray sViewsWithIds = null;

    private final RoundConstraintLayout rootLayout;

    private final TextView titleView;

    public PlateCardBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 must match the number of tagged views, since array slots 0, 1 and 2 are read by
        // index in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null
, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, 
        int fieldId) {
        return false;
    }



    public void setPlateData(PlateData PlateData) {
        this.plateData = PlateData;
        // Bit 0 is OR-ed in under the lock, keeping any pending bit 1, before
        // notifyPropertyChanged(2) and requestRebind follow.
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (2 == variableId) {
                setPlateData((PlateData) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlateData plateData = this.plateData;
        String appname = null;
        String icon = null;
        // With a null plateData both strings stay null, so the title is cleared and displayImg
        // receives a null icon.
        if ((dirtyFlags & 0x3L) != 0) {
            if (plateData != null) {
                appname = plateData.getAppname();
                icon = plateData.getIcon();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, appname);
            PlateBindingCommand.displayImg(this.iconView, icon, false);
        }
    }

    private PlateCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The icon view must reach the superclass first, because iconView is final there and has
        // its tag cleared below.
        super(bindingComponent, root, 0
        , (RoundedImageView) bindings[1]);
        this.rootLayout = (RoundConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // bit 0: plateData changed, bit 1: rebind everything
    private   long dirtyFlags = 0xffffffffffffffffL;
}
