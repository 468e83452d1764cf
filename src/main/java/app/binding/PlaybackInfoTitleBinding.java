/*
 * Shows a KeyBoardModel's value in one TextView, keeping the model in the inherited presenter
 * field rather than a field of its own. mapBindings supplies one tagged view and the constructor
 * clears its tag and marks everything dirty; setPlaybackInfo, or setVariable with id 2, stores the
 * model and raises bit 0, and executeBindings writes the value when any bit is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bratavio.plugin.playerplugin.presenter.model.KeyBoardModel;

public class PlaybackInfoTitleBinding extends PresenterBindingBase  {

    private static final SparseIntArray sViewsWithIds = null;

    private final TextView titleView;

    public PlaybackInfoTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null
, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs the flags, so a pending bit 0 is folded into the full
            // rebind that 0x2 asks for.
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



    public void setPlaybackInfo(KeyBoardModel PlaybackInfo) {
        // The model goes into presenter, the same field executeBindings reads back as
        // playbackInfo.
        this.presenter = PlaybackInfo;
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
                setPlaybackInfo((KeyBoardModel) variable);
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
        KeyBoardModel playbackInfo = this.presenter;
        String value = null;

        // Example: flags 0x1 after a setter give 0x1 & 0x3 = 1, so getValue is read, or value
        // stays null if the model is null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (playbackInfo != null) {
                    value = playbackInfo.getValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, value);
        }
    }
    // bit 0: playbackInfo changed, bit 1: rebind everything
    private  long dirtyFlags = 0xffffffffffffffffL;

    private PlaybackInfoTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // super receives no views; titleView is taken from slot 0 here instead.
        super(bindingComponent, root, 0);
        this.titleView = (TextView) bindings[0];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
