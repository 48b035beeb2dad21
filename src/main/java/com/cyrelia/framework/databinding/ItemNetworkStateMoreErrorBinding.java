/*
 * Binding for the item_network_state_more_error layout, holding an item and a retry callback as
 * bindable fields. Callers get an instance from inflate, which builds the views from that layout
 * resource, or from bind, which attaches to a view already inflated from it. In both cases
 * ViewDataBinding creates the concrete subclass. The setters are abstract, so that subclass
 * decides how each assignment reaches the views; the getters return the stored fields.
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

public abstract class ItemNetworkStateMoreErrorBinding extends ViewDataBinding {
  @Bindable
  protected NetworkStateItem mItem;

  @Bindable
  protected Runnable mRetryCallback;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it is passed
   * through unchanged.
   */
  protected ItemNetworkStateMoreErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(NetworkStateItem item);

  public abstract void setRetryCallback(Runnable retryCallback);

  public NetworkStateItem getItem() {
    return mItem;
  }

  public Runnable getRetryCallback() {
    return mRetryCallback;
  }

  public static ItemNetworkStateMoreErrorBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns null when no default component has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNetworkStateMoreErrorBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<ItemNetworkStateMoreErrorBinding>inflateInternal(inflater, R.layout.item_network_state_more_error, root, attachToRoot, bindingComponent);
  }

  public static ItemNetworkStateMoreErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNetworkStateMoreErrorBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // With a null parent and attachToRoot false, the returned root is not added to any parent, so
    // the caller must place it.
    return ViewDataBinding.<ItemNetworkStateMoreErrorBinding>inflateInternal(inflater, R.layout.item_network_state_more_error, null, false, bindingComponent);
  }

  public static ItemNetworkStateMoreErrorBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNetworkStateMoreErrorBinding bind(View view, Object bindingComponent) {
    return (ItemNetworkStateMoreErrorBinding)bind(bindingComponent, view, R.layout.item_network_state_more_error);
  }
}
