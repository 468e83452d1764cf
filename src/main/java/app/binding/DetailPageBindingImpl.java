/*
 * Connects a detail page layout to a binding object that exposes twelve child views, found by id,
 * and has no data variables to push into them. The constructor has mapBindings() collect the
 * views, passes them to PlateDetailPageBinding in that class's parameter order, and then marks the
 * whole binding dirty. Nothing is observed or bound, so executeBindings() only clears dirtyFlags.
 * As a result, hasPendingBindings() is true from construction until the first refresh.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import resources.ViewIds;

import com.bratavio.plugin.playerplugin.widget.VerticalGridView;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;

public class DetailPageBindingImpl extends PlateDetailPageBinding  {
    
    /**
     * Maps each view id to its slot in the array that mapBindings() fills. Slot 0 is read as the
     * root ConstraintLayout, so the ids take slots 1 to 12, and the array size passed to
     * mapBindings() is 13.
     */
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.radioBox, 1);
        sViewsWithIds.put(ViewIds.detailAttributes, 2);
        sViewsWithIds.put(ViewIds.detailTitle, 3);
        sViewsWithIds.put(ViewIds.detailNote, 4);
        sViewsWithIds.put(ViewIds.detailSubtitle, 5);
        sViewsWithIds.put(ViewIds.detailRootLayout, 6);
        sViewsWithIds.put(ViewIds.detailGradeValue, 7);
        sViewsWithIds.put(ViewIds.detailInfo, 8);
        sViewsWithIds.put(ViewIds.detailOnlineCount, 9);
        sViewsWithIds.put(ViewIds.secondRadioBox, 10);
        sViewsWithIds.put(ViewIds.detailDuration, 11);
        sViewsWithIds.put(ViewIds.detailGrid, 12);
    }
    
    @NonNull
    private final ConstraintLayout root1;
    // Pending changes: 1 = full rebind
    private long dirtyFlags = -1L;
    
    public DetailPageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private DetailPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the superclass parameter list rather than slot order. For
        // example, ViewIds.detailGradeValue sits in slot 7, and bindings[7] is passed as
        // gradeValue.
        super(bindingComponent, root, 0
            , (RoundConstraintLayout) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (VerticalGridView) bindings[12]
            );
        this.root1 = (ConstraintLayout) bindings[0];
        this.root1.setTag(null);
        // Attaches this binding to the root view so that the binding can later be looked up from
        // that view.
        this.setRootTag(root);
        // Replaces the start value -1, which has every bit set, with the single full-rebind bit 1,
        // and schedules a refresh.
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observed object can mark this binding
        // dirty.
        return false;
    }
    
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
        // Reports every variable id as handled, although nothing is stored.
        return true;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
