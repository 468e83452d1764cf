/*
 * Maps three layout resource ids, for the empty, error and loading states, to data bindings. It
 * creates an EmptyViewBinding for each once the root view's tag matches that layout. Any other
 * layout id gets null, and collectDependencies names two further mappers for the binding framework
 * to consult.
 */
package com.bratavio.plugin.tv_base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.EmptyViewBinding;

import com.bratavio.plugin.playerplugin.R;


import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_DEFAULTEMPTY = 1;

  private static final int LAYOUT_DEFAULTERROR = 2;

  private static final int LAYOUT_DEFAULTLOADING = 3;

  /**
   * SparseIntArray.get returns 0 for absent keys, which is why the lookups below test for a value
   * above zero.
   */
  private static final SparseIntArray layoutIndexMap = new SparseIntArray(3);

  static {
    layoutIndexMap.put(R.layout.default_empty, LAYOUT_DEFAULTEMPTY);
    layoutIndexMap.put(R.layout.default_error, LAYOUT_DEFAULTERROR);
    layoutIndexMap.put(R.layout.default_loading, LAYOUT_DEFAULTLOADING);
  }

  @Override
  public List collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.huan.appstore.common.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIndexMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag, of the form layout/<name>_0, confirms the view was inflated from the
      // layout it claims. An untagged view throws RuntimeException, and a mismatched tag throws
      // IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DEFAULTEMPTY: {
          if("layout/default_empty_0".equals(tag)) {
            return new EmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for default_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_DEFAULTERROR: {
          if("layout/default_error_0".equals(tag)) {
            return new EmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for default_error is invalid. Received: " + tag);
        }
        case  LAYOUT_DEFAULTLOADING: {
          if("layout/default_loading_0".equals(tag)) {
            return new EmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for default_loading is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-view variant only checks that the first view of a known layout is tagged. It
    // returns null in every other case, so none of these layouts is bound from a view array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
