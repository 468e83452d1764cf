/*
 * Concrete binding that fills a plate card from one PlateData: its icon goes to the rounded image,
 * its recommend content to the title, and the data itself to the subtitle through
 * PlateBindingCommand. setPlateData stores the model, sets dirty bit 0x1 and schedules a rebind;
 * invalidateAll sets bit 0x2. executeBindings later reads and clears both bits under the lock,
 * then writes all three views whenever either bit was set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateData;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PlateCardDetailBinding extends PlateCardBinding2 {

    /**
     * Null because every view is reached through its binding tag; mapBindings fills slots 0 to 3
     * from the tags alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final RoundConstraintLayout container;
    private long mDirtyFlags;

    public PlateCardDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private PlateCardDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 

                0, (tv.huan.appstore.plugin.common.widget.round.RoundedImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]
        );
        // The -1 start value is overwritten by invalidateAll at the end of this constructor, which
        // leaves only bit 0x2 set.
        this.mDirtyFlags = -1L;
        this.container = (tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout) bindings[0];
        // The binding tags are cleared once the views have been found, and setRootTag then marks
        // the root as owned by this binding.
        this.container.setTag(null);
        this.image.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);

        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return !false;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false and leaves the model
        // unchanged.
        if (2 == variableId) {
            setPlateData((PlateData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlateData(PlateData PlateData) {
        this.mPlateData = PlateData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 matches the id accepted by setVariable, so observers of this binding hear
        // about the new model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are snapshotted and cleared in one locked step, so a setter that runs
            // during binding sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PlateData plateData = this.mPlateData;
        String plateDataRecommendContent = null;
        String imageViewViewModelIcon = null;

        // Mask 0x3 covers model bit 0x1 and invalidate bit 0x2. For example, right after
        // construction the flags are 0x2, so the first pass binds even with no model set.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both strings stay null, and the image and title are still
                // bound with those null values rather than skipped.
                if (plateData != null) {
                    plateDataRecommendContent = plateData.getRecommendContent();
                    imageViewViewModelIcon = plateData.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand.displayImg(this.image, imageViewViewModelIcon, false);
            TextViewBindingAdapter.setText(this.titleView, plateDataRecommendContent);
            // The subtitle helper receives the whole PlateData, null included, rather than a
            // single field.
            com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand.tagsText(this.subtitleView, plateData, false);
        }
     }
}
