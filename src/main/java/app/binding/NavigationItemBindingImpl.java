/*
 * Binds a NavigationItem and an Integer state to one TextView, which the superclass keeps as name.
 * The item's name becomes the text, and whether state equals zero picks the background drawable.
 * setItem and setState each OR their bit into dirtyFlags and request a rebind. executeBindings
 * copies and clears the flags, recomputes the background under mask 0xa and the text under mask
 * 0xc. invalidateAll sets value 8, which both masks contain.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.bratavio.plugin.playerplugin.logic.model.NavigationItem;

import res.Drawables;

public class NavigationItemBindingImpl extends NavigationHorItemBinding {
    private static final SparseIntArray viewsWithIds = null;
    // bit 1: state changed, bit 2: item changed, bit 3: invalidate all
    private long dirtyFlags = -1L;

    public NavigationItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 8 instead of ORing; since 8 is in both masks, the pass after it rewrites
            // background and text regardless of what was pending.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    public void setItem(NavigationItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setState(Integer state) {
        this.state = state;
        synchronized (this) {
            // Value 2 falls only in mask 0xa, so a state change alone reapplies the background but
            // not the text.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        Integer state = this.state;
        NavigationItem item = this.item;
        // Mask 0xa is state bit 2 plus full-rebind bit 8. After setState(1) alone the flags are 2,
        // so stateDirty is 2 and itemDirty is 0.
        long stateDirty = flags & 0xaL;
        String text = null;
        Drawable drawable;
        if (stateDirty != 0L) {
            int isDefaultState;
            // safeUnbox turns a null state into 0, so an unset state counts as default and gets
            // navDefaultBackground; any nonzero state gets navItemBackground.
            if (ViewDataBinding.safeUnbox(state) == 0) {
                isDefaultState = 1;
            } else {
                isDefaultState = 0;
            }
            if (stateDirty != 0L) {
                flags |= isDefaultState != 0 ? 32L : 16L;
            }
            Context context;
            int drawableRes;
            if (isDefaultState != 0) {
                context = name.getContext();
                drawableRes = Drawables.navDefaultBackground;
            } else {
                context = name.getContext();
                drawableRes = Drawables.navItemBackground;
            }
            // The drawable is resolved through AppCompatResources with the TextView's own context.
            drawable = AppCompatResources.getDrawable(context, drawableRes);
        } else {
            drawable = null;
        }
        // Mask 0xc is item bit 4 plus full-rebind bit 8.
        long itemDirty = 0xcL & flags;
        // A null item leaves text null, so the TextView is cleared whenever the item bits are
        // dirty.
        if (itemDirty != 0L && item != null) {
            text = item.getName();
        }
        if ((flags & 0xaL) != 0L) {
            ViewBindingAdapter.setBackground(name, drawable);
        }
        if (itemDirty != 0L) {
            TextViewBindingAdapter.setText(name, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 5, 7 and 2 return true after their setter runs; any other id returns false. A value
        // of the wrong type fails the cast with ClassCastException.
        if (5 == variableId) {
            setChecked((Boolean) variable);
        } else if (7 == variableId) {
            setState((Integer) variable);
        } else {
            if (2 != variableId) {
                return false;
            }
            setItem((NavigationItem) variable);
        }
        return true;
    }

    private NavigationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        // Clears the tag mapBindings used to locate the view. setRootTag then ties this binding to
        // the root, and invalidateAll schedules the first full bind.
        name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
