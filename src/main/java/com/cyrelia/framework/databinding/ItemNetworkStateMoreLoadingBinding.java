/*
 * Binding for the item_network_state_more_loading layout, exposing a single bindable item field.
 * An instance comes from inflate, which builds the views from that layout resource, or from bind,
 * which attaches to a view already inflated from it. In both cases ViewDataBinding creates the
 * concrete subclass. setItem is abstract, so that subclass controls how an assignment reaches the
 * views, while getItem returns the stored field.
 */
package com.cyrelia.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.framework.R;
import com.cyrelia.framework.vo.NetworkStateItem;

public abstract class ItemNetworkStateMoreLoadingBinding extends ViewDataBinding {
  @Bindable
  protected NetworkStateItem mItem;

  protected ItemNetworkStateMoreLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(NetworkStateItem item);

  public NetworkStateItem getItem() {
    return mItem;
  }

  public static ItemNetworkStateMoreLoadingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNetworkStateMoreLoadingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<ItemNetworkStateMoreLoadingBinding>inflateInternal(inflater, R.layout.item_network_state_more_loading, root, attachToRoot, bindingComponent);
  }

  public static ItemNetworkStateMoreLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNetworkStateMoreLoadingBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // With a null parent and attachToRoot false, the returned root is not added to any parent, so
    // the caller must place it.
    return ViewDataBinding.<ItemNetworkStateMoreLoadingBinding>inflateInternal(inflater, R.layout.item_network_state_more_loading, null, false, bindingComponent);
  }

  public static ItemNetworkStateMoreLoadingBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNetworkStateMoreLoadingBinding bind(View view, Object bindingComponent) {
    // The cast holds when the view was inflated from this layout.
    return (ItemNetworkStateMoreLoadingBinding)bind(bindingComponent, view, R.layout.item_network_state_more_loading);
  }
}
