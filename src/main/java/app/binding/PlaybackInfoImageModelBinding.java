/*
 * Abstract base that adds only a KeyBoardModel field to ViewDataBinding; subclasses set it and
 * read it when binding views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.presenter.model.KeyBoardModel;

public abstract class PlaybackInfoImageModelBinding extends ViewDataBinding {

  protected KeyBoardModel playbackInfo;

  protected PlaybackInfoImageModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
