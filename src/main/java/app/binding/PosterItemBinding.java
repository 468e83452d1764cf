/*
 * Binds a PlateDetail to a poster tile, choosing every output by whether the config is selected.
 * The poster image gets an icon resource, a label text view gets a label string and a visibility,
 * and the title view gets detail.config.posterTitle. setDetail sets bit 0x2, a change reported by
 * the observed config sets bit 0x1, and invalidateAll sets 0x4. executeBindings recomputes every
 * output when any of those bits is present, and it re-registers the config as local field 0 on
 * each such pass, so later changes to the current config trigger a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetailConfig;

import androidx.databinding.adapters.TextViewBindingAdapter;
import res.Drawables;
import res.Strings;

public class PosterItemBinding extends PlateDetailPosterBinding {
  private long mDirtyFlags = -1L;

  @NonNull
  private final TextView titleView2;

  /**
   * The map is null, so mapBindings finds all four slots (root container, title, poster and label)
   * without an id lookup.
   */
  private static final SparseIntArray sViewIdMap = null;

  public PosterItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIdMap));
  }

  public void invalidateAll() {
    synchronized (this) {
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
    long detailDirty = dirtyFlags & 0x7L;
    String posterTitle = null;
    // Stays 0 unless a rebind is due, and it is only read when bindDirty is non-zero.
    int iconRes = 0;
    boolean configSelected;
    int labelVisibility;

    if (detailDirty != 0) {
      PlateDetailConfig configData;
      if (detailData != null) {
        // read detail.config
        configData = detailData.getConfig();
      } else {
        configData = null;
      }
      updateRegistration(0, configData);

      if (configData != null) {
        // read detail.config.posterTitle
        posterTitle = configData.getPosterTitle();
        // read detail.config.selected()
        configSelected = configData.isSelected();
      } else {
        // A null detail or config is treated as not selected.
        configSelected = false;
      }
      // Selected adds 0x150, so bits 0x40 and 0x10 pick the selected icon and label below; not
      // selected adds 0xA8, so bits 0x20 and 0x8 pick the normal ones. These bits go only into the
      // local copy, never into mDirtyFlags, so no further rebind is scheduled.
      if (detailDirty != 0) {
        // marks which icon and label resources are read below
        dirtyFlags |= configSelected ? 0x150L : 0xA8L;
      }
      // detail.config.selected() ? View.GONE : View.VISIBLE
      labelVisibility = configSelected ? View.GONE : View.VISIBLE;
    } else {
      // Defaults used when nothing is dirty; in that case no view is written.
      configSelected = false;
      labelVisibility = View.VISIBLE;
    }
    // Each resource id is read only if its bit was set above; the unchosen ones stay 0.
    int normalIcon = (dirtyFlags & 0x20L) != 0 ? Drawables.posterIconNormal : 0;
    int selectedIcon = (dirtyFlags & 0x40L) != 0 ? Drawables.posterIconSelected : 0;
    int selectedLabel = (dirtyFlags & 0x10L) != 0 ? Strings.posterLabelSelected : 0;
    int normalLabel = (dirtyFlags & 0x8L) != 0 ? Strings.posterLabelNormal : 0;
    long bindDirty = dirtyFlags & 0x7L;
    int labelRes;
    // Worked case: a null config gives configSelected false and bits 0xA8, so labelRes becomes
    // Strings.posterLabelNormal, iconRes becomes Drawables.posterIconNormal, and the label stays
    // VISIBLE. A selected config gives the selected pair and hides the label with GONE.
    if (bindDirty != 0) {
      labelRes = configSelected ? selectedLabel : normalLabel;
      iconRes = configSelected ? selectedIcon : normalIcon;
    } else {
      labelRes = 0;
    }
    if (bindDirty != 0) {
      // The icon is applied through PlateBindingCommand.src, and the label receives a string
      // resource id. The title receives posterTitle, which is null when the detail or config is
      // null.
      PlateBindingCommand.src(this.poster, iconRes);
      titleView2.setVisibility(labelVisibility);
      titleView2.setText(labelRes);
      TextViewBindingAdapter.setText(this.title, posterTitle);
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
   * The second parameter is the observed field id. Only id 0 sets bit 0x1 and returns true; other
   * ids return false.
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

  private PosterItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Slots 2, 0 and 1 are passed as the superclass's poster, container and title; slot 3, the
    // label, is kept here as titleView2.
    super(bindingComponent, root, 1
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[1]
        );
    this.poster.setTag(null);
    this.titleView2 = (TextView) bindings[3];
    this.titleView2.setTag(null);
    this.container.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // Starts with bit 0x4, so the first pass binds all four views even before setDetail is called.
    invalidateAll();
  }

  public void setDetail(@Nullable PlateDetail Detail) {
    this.mDetail = Detail;
    synchronized(this) {
      // Bit 0x2 is ORed in so that pending config or invalidate bits are kept.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
}
