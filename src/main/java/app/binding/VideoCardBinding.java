/*
 * Binds a SimpleVideoInfo to a card with a rounded image and a title, inside a rounded root
 * layout. setVideoInfo() stores the value in the base class field, sets bit 1 and requests a
 * rebind, and invalidateAll() sets bit 2. executeBindings() snapshots and clears the bits under
 * the lock, then loads the thumbnail and sets the title whenever either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;
import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

/**
 * Binds a SimpleVideoInfo to an image and a title. There are no local field observers, so the
 * count is 0 and onFieldChange() always returns false.
 */
public class VideoCardBinding extends VideoCardBindingBase  {
    
    /**
     * A null table means mapBindings() fills slots 0 to 2 (root, image, title) without an id
     * lookup.
     */
    private static final SparseIntArray sViewsWithIds = null;
    
    @NonNull
    private final RoundConstraintLayout root1;
    // Pending changes: 1 = video info, 2 = full rebind
    private long dirtyFlags = -1L;
    
    public VideoCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private VideoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RoundedImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.root1 = (RoundConstraintLayout) bindings[0];
        this.root1.setTag(null);
        this.image.setTag(null);
        this.title.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind bit and falls inside mask 3, so the first refresh draws the
            // card even before setVideoInfo() is called.
            dirtyFlags = 2L;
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
        // Id 2 is the only accepted variable. Other ids return false so callers can tell the value
        // was ignored.
        if (2 == variableId) {
            this.setVideoInfo((SimpleVideoInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setVideoInfo(@Nullable SimpleVideoInfo VideoInfo) {
        this.mVideoInfo = VideoInfo;
        synchronized(this) {
            // OR-ing keeps a pending full-rebind bit. For example, flags 2 become 3, and both
            // still match mask 3.
            this.dirtyFlags |= 1L;
        }
        // The id passed here matches the variable id accepted by setVariable().
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        // The flags are copied and reset under one lock, and the card views are updated afterwards
        // without holding it.
        long __flag = 0;
        synchronized (this) {
            __flag = this.dirtyFlags;
            dirtyFlags = 0;
        }
    
        SimpleVideoInfo VideoInfo = this.mVideoInfo;
        String videoTitle = null;
        String videoThumb = null;
    
        // With a null video info, the title and thumbnail stay null and the card views are given
        // nulls.
        if ((__flag & 3) != 0) {
            if (VideoInfo != null) {
                videoTitle = VideoInfo.getTitle();
                videoThumb = VideoInfo.getThumbnail();
            }
        }
    
        // Always updates both views together, since the single video info bit cannot tell which
        // property changed.
        if ((__flag & 3) != 0) {
            PlateBindingCommand.displayImg(this.image, videoThumb, false);
            TextViewBindingAdapter.setText(this.title, videoTitle);
        }
    }
}
