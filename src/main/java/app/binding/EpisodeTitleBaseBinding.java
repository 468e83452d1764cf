/*
 * Abstract base holding the title TextView and the EpisodeTitle that subclasses bind; the view is
 * fixed at construction while the model field is set later by a setter.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.EpisodeTitle;

public abstract class EpisodeTitleBaseBinding extends ViewDataBinding {
  public final TextView nameView;

  protected EpisodeTitle episodeTitle;

  protected EpisodeTitleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
  }
}
