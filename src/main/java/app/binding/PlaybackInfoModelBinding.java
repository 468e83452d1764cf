/*
 * Abstract ViewDataBinding base carrying one KeyBoardModel field, which subclasses assign in a
 * setter and read in executeBindings.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.presenter.model.KeyBoardModel;

public abstract class PlaybackInfoModelBinding extends ViewDataBinding {

  protected KeyBoardModel playbackInfo;

  protected PlaybackInfoModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
