/*
 * Concrete binding for the featured-card layout. The public constructor resolves the root's views
 * into a ten-slot array through ViewDataBinding.mapBindings and sViewIdMap, and the private
 * constructor casts each slot to the type CardGroupBinding expects. No variables are bound, so the
 * dirty flag only tracks whether a rebind is pending, and executeBindings writes nothing to the
 * views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;
import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

import res.ViewIds;

public class FeaturedCardBinding extends CardGroupBinding {
  /**
   * Starts at -1 (all bits set); the constructor's invalidateAll replaces it with 1 before any
   * binding runs.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Maps each layout view id to its slot in the bindings array. Slot 0 is the root, and the size
   * 10 passed to mapBindings covers slots 0 through 9.
   */
  private static final SparseIntArray sViewIdMap = new SparseIntArray();
  static {
    sViewIdMap.put(ViewIds.titleText, 1);
    sViewIdMap.put(ViewIds.leftCard, 2);
    sViewIdMap.put(ViewIds.ratingText, 3);
    sViewIdMap.put(ViewIds.posterImage, 4);
    sViewIdMap.put(ViewIds.rightCard, 5);
    sViewIdMap.put(ViewIds.tagText, 6);
    sViewIdMap.put(ViewIds.cardTitleText, 7);
    sViewIdMap.put(ViewIds.durationText, 8);
    sViewIdMap.put(ViewIds.actionButton, 9);
  }

  public FeaturedCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewIdMap));
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only clears the pending state, since there are no expressions to evaluate.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private FeaturedCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Slots are passed in the superclass's parameter order, not slot order: slot 7 (cardTitleText)
    // becomes titleView and slot 1 (titleText) becomes subtitleView.
    super(bindingComponent, root, 0
        , (Button) bindings[9]
        , (RoundedImageView) bindings[4]
        , (RoundConstraintLayout) bindings[2]
        , (RoundConstraintLayout) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[8]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The root's tag is cleared after lookup, and setRootTag then attaches this binding to root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests the first rebind, so hasPendingBindings reports true
    // until executeBindings runs.
    invalidateAll();
  }
}
