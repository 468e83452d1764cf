/*
 * Binds a PlateDetail to one text view showing the poster title from detail.config. setDetail
 * stores the detail, sets bit 0x2 and requests a rebind. executeBindings reads detail.getConfig(),
 * registers an observer on that config as local field 0, and writes its posterTitle into
 * titleView. When the observed config reports a change with field id 0, onFieldChange routes it to
 * onConfigChanged, which sets bit 0x1 so the next rebind rereads the title.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetailConfig;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PlateItemBinding extends PlatePosterBinding2 {
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * No view ids need mapping; mapBindings fills both slots (root and title) from the layout alone.
   */
  private static final SparseIntArray sViewIdMap = null;

  public PlateItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewIdMap));
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x4 is invalidate-all. Together with 0x1 (config changed) and 0x2 (detail set), it
      // forms the mask 0x7 tested in executeBindings.
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PlateDetail detailData = mDetail;
    // Any of the three bits means the title must be recomputed; with only one output, a single
    // mask covers every case.
    long detailDirty = dirtyFlags & 0x7L;
    String posterTitle = null;

    if (detailDirty != 0) {
        PlateDetailConfig configData;
        if (detailData != null) {
          // read detail.config
          configData = detailData.getConfig();
        } else {
          configData = null;
        }
        // Called on every dirty pass, including with null, so local field 0 follows the config of
        // the current detail rather than an earlier one.
        updateRegistration(0, configData);


        // A null detail or a null config leaves posterTitle null, so the text view is given null
        // text.
        if (configData != null) {
          // read detail.config.posterTitle
          posterTitle = configData.getPosterTitle();
        }
    }

    if (detailDirty != 0) {
      TextViewBindingAdapter.setText(this.titleView, posterTitle);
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

  /**
   * The second parameter receives the observed field id despite its name. Only id 0 sets bit 0x1
   * and returns true; any other id returns false.
   */
  private boolean onConfigChanged(PlateDetailConfig config, int localFieldId) {
    switch (localFieldId) {
      case 0: {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      switch(variableId) {
        case 2:
          setDetail((PlateDetail) variable);
          return true;
        default:
          return false;
      }
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onConfigChanged((PlateDetailConfig) object, fieldId);
    }
    return false;
  }

  private PlateItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // A local field count of 1 reserves the single observer slot used by updateRegistration(0,
    // ...).
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setDetail(@Nullable PlateDetail Detail) {
    this.mDetail = Detail;
    synchronized(this) {
      // Bit 0x2 is ORed in so that pending config or invalidate bits survive.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
}
