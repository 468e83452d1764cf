/*
 * Shows a SimpleVideoInfo's thumbnail and title. setInfo and invalidateAll mark bits in dirtyFlags
 * and request a rebind. executeBindings reads and clears those bits under the lock. When any bit
 * in mask 3 is set, it loads the thumbnail URL through PlateBindingCommand.displayImg and writes
 * the title, with nulls when no info is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;
import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public class VideoItemBindingImpl extends VideoItemBinding {
    private static final SparseIntArray viewsWithIds = null;
    // bit 0: info changed, bit 1: invalidate all
    private long dirtyFlags = -1L;
    /**
     * The root layout comes from bindings[0] and is kept privately because the superclass
     * constructor takes only the thumbnail and title.
     */
    private final RoundConstraintLayout rootLayout;

    public VideoItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: index 0 the root layout, 1 the thumbnail and 2 the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning bit 1 guarantees a nonzero result under mask 3, so the next pass redraws
            // both views.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setInfo(SimpleVideoInfo info) {
        this.info = info;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Property id 2 matches the id setVariable routes to setInfo.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Copying and clearing the flags together under the lock keeps a setInfo from another
            // thread from being dropped between the two steps.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        SimpleVideoInfo info = this.info;
        long dirty = flags & 3L;
        String titleText;
        String thumbnailUrl;
        // With null info both values stay null, so the title is cleared and displayImg receives a
        // null URL.
        if (dirty != 0L && info != null) {
            titleText = info.getTitle();
            thumbnailUrl = info.getThumbnail();
        } else {
            titleText = null;
            thumbnailUrl = null;
        }
        if (dirty != 0L) {
            PlateBindingCommand.displayImg(thumbnail, thumbnailUrl, false);
            TextViewBindingAdapter.setText(title, titleText);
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
        boolean handled;
        // Only id 2 is handled; other ids return false. A non-SimpleVideoInfo value fails the cast
        // with ClassCastException.
        if (2 == variableId) {
            setInfo((SimpleVideoInfo) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    private VideoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RoundedImageView) bindings[1], (TextView) bindings[2]);
        rootLayout = (RoundConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        thumbnail.setTag(null);
        title.setTag(null);
        setRootTag(root);
        // Runs after the mapped views' tags are cleared and the root is tagged, and schedules the
        // first full bind.
        invalidateAll();
    }
}
