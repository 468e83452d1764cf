/*
 * Shows an EpisodeTitle's title in a single TextView. setEpisodeTitle, or setVariable with id 2,
 * stores the model, raises bit 0 of dirtyFlags and schedules a rebind; invalidateAll raises bit 1
 * instead. executeBindings takes and clears the flags under the lock, then writes the title, or
 * null when no model is set, whenever either bit was raised.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bratavio.plugin.playerplugin.logic.model.EpisodeTitle;

public class EpisodeTitleBinding extends EpisodeTitleBaseBinding {
  private static final SparseIntArray sViewsWithIds = null;

  // bit 0: episodeTitle changed, bit 1: rebind everything
  private long dirtyFlags = -1;

  public EpisodeTitleBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private EpisodeTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
    , (TextView) bindings[0]);
    this.nameView.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x2 so the first executeBindings writes the text
    // even before any model arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, 
      int fieldId) {
    return false;
  }

  public void setEpisodeTitle(EpisodeTitle EpisodeTitle) {
    this.episodeTitle = EpisodeTitle;
    synchronized(this) {
      dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      setEpisodeTitle((EpisodeTitle) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String title = null;
    EpisodeTitle episodeTitle = this.episodeTitle;
    // Mask 0x3 covers both bits: after construction the flags are 0x2, and after a setter they are
    // at least 0x1, so either case gets past this test.
    if ((dirtyFlags & 0x3L) != 0) {
      if (episodeTitle != null) {
        title = episodeTitle.getTitle();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.nameView, title);
    }
  }
}
