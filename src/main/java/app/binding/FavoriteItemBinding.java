/*
 * Binds a favorite-video card: setVideo stores the model in mFavorite and sets dirty bit 0, and
 * executeBindings loads the video's thumbnail into the avatar image through
 * PlateBindingCommand.displayImg and writes its title into the title view. The binding array has
 * six slots: the root at 0, views at 1 to 3, and the two id-mapped container and cover views at 4
 * and 5. The superclass receives every slot except the root, and this class keeps the root itself.
 * The dirty mask is shared between setters and executeBindings and is guarded by the instance
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo;

import resources.ViewIds;

public class FavoriteItemBinding extends FavoriteVideoBinding {
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    private final tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout rootLayout;

    static {
        // The container id maps to slot 4 and the cover id to slot 5; the constructor passes those
        // slots to the superclass in that order.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.itemContainer, 4);
        sViewsWithIds.put(ViewIds.itemCover, 5);
    }

    public FavoriteItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots, matching indices 0 through 5 used in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }




    public void setVideo(FavoriteVideo video) {
        // Stored in the superclass field mFavorite, which executeBindings reads back.
        this.mFavorite = video;
        synchronized(this) {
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
        com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo video = this.mFavorite;

        // Either bit 0 from setVideo or bit 1 from invalidateAll refreshes the card.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no video, displayImg receives a null URL and the title view is emptied.
                if (video != null) {
                    // read title
                    title = video.getTitle();
                    // read imgUrl
                    imgUrl = video.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The third argument is passed as false here; its meaning lies in displayImg.
            com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand.displayImg(this.avatar, imgUrl, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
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
            // Only id 2 is handled; a non-FavoriteVideo value fails at the cast.
            setVideo((com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private FavoriteItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 4, 1, 2 and 3 become cover, container, layout, avatar and title view, in the
        // order the superclass constructor takes them.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (tv.huan.appstore.plugin.common.widget.round.RoundedImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared only on views this class binds or owns; the id-mapped slots 4 and 5 are
        // left alone.
        this.layout.setTag(null);
        this.rootLayout = (tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatar.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
