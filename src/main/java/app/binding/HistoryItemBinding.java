/*
 * Binds a watch-history card: setVideo stores the model and sets dirty bit 0, and executeBindings
 * loads the thumbnail through PlateBindingCommand.displayImg and writes the video's title. The
 * title goes into subtitleView (slot 3), while the base class's titleView (slot 6, found by id) is
 * exposed but not written here. The dirty mask is shared between setters and executeBindings and
 * guarded by the instance lock. The binding array has seven slots; all but the root are handed to
 * the base class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;

import resources.ViewIds;

public class HistoryItemBinding extends HistoryItemBindingBase {
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    private final tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout rootLayout;

    static {
        // Three views are found by id: container at slot 4, cover at 5, and the item title at 6.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.itemContainer, 4);
        sViewsWithIds.put(ViewIds.itemCover, 5);
        sViewsWithIds.put(ViewIds.itemTitle, 6);
    }

    public HistoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots, from the root at 0 through the id-mapped title at 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }




    public void setVideo(HistoryVideo video) {
        this.video = video;
        synchronized(this) {
            // Bit 0 marks a new video; invalidateAll uses bit 1, and executeBindings accepts
            // either.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imgUrl = null;
        java.lang.String title = null;
        com.bratavio.plugin.playerplugin.logic.model.HistoryVideo video = this.video;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null video leaves imgUrl and title null; both are still passed on, which
                // empties the text.
                if (video != null) {
                    // read title
                    title = video.getTitle();
                    // read imgUrl
                    imgUrl = video.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand.displayImg(this.thumbnail, imgUrl, false);
            // The model's title is written to subtitleView rather than to titleView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, title);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            // Only id 2 is handled; a value of another type fails at this cast.
            setVideo((com.bratavio.plugin.playerplugin.logic.model.HistoryVideo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private HistoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order for the base class: 5 cover, 4 container, 1 layout, 2 thumbnail, 6 title, 3
        // subtitle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (tv.huan.appstore.plugin.common.widget.round.RoundedImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Only views bound by this class or owned by it have their tags cleared.
        this.itemLayout.setTag(null);
        this.rootLayout = (tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbnail.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Sets bit 1 so the first pass binds whatever video is set by then.
        invalidateAll();
    }

}
