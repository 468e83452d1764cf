/*
 * Abstract base that stores the name TextView passed at construction and a VideoSourceInfo field
 * for a subclass to assign and bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.VideoSourceInfo;

public abstract class VideoSourceBaseBinding extends ViewDataBinding {
  public final TextView nameView;

  protected VideoSourceInfo sourceInfo;

  protected VideoSourceBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
  }
}
