/*
 * Turns inflated views of the five network-state item layouts into their binding objects, and
 * translates between view tags, layout resource ids and variable ids. getDataBinder first maps a
 * resource layout id to a small local code through INTERNAL_LAYOUT_ID_LOOKUP, then checks the
 * view's tag before building the binding. getLayoutId goes the other way, from tag to resource id,
 * through InnerLayoutIdLookup. convertBrIdToString reads names from InnerBrLookup, which mirrors
 * BR. collectDependencies returns one other mapper, from the androidx base adapters library.
 */
package com.cyrelia.framework;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.framework.databinding.ItemNetworkStateEmptyBindingImpl;
import com.cyrelia.framework.databinding.ItemNetworkStateErrorBindingImpl;
import com.cyrelia.framework.databinding.ItemNetworkStateLoadingBindingImpl;
import com.cyrelia.framework.databinding.ItemNetworkStateMoreErrorBindingImpl;
import com.cyrelia.framework.databinding.ItemNetworkStateMoreLoadingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_ITEMNETWORKSTATEEMPTY = 1;

  private static final int LAYOUT_ITEMNETWORKSTATEERROR = 2;

  private static final int LAYOUT_ITEMNETWORKSTATELOADING = 3;

  private static final int LAYOUT_ITEMNETWORKSTATEMOREERROR = 4;

  private static final int LAYOUT_ITEMNETWORKSTATEMORELOADING = 5;

  /**
   * Maps each R.layout id to one of the local codes above; it is filled once, when the class
   * loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrelia.framework.R.layout.item_network_state_empty, LAYOUT_ITEMNETWORKSTATEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrelia.framework.R.layout.item_network_state_error, LAYOUT_ITEMNETWORKSTATEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrelia.framework.R.layout.item_network_state_loading, LAYOUT_ITEMNETWORKSTATELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrelia.framework.R.layout.item_network_state_more_error, LAYOUT_ITEMNETWORKSTATEMOREERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyrelia.framework.R.layout.item_network_state_more_loading, LAYOUT_ITEMNETWORKSTATEMORELOADING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which skips the whole block and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view from a handled layout must carry a tag; without one this throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMNETWORKSTATEEMPTY: {
          // The tag must be the exact string for this layout, so a layoutId of
          // item_network_state_empty with the tag layout/item_network_state_error_0 fails here and
          // throws IllegalArgumentException.
          if("layout/item_network_state_empty_0".equals(tag)) {
            return new ItemNetworkStateEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_network_state_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNETWORKSTATEERROR: {
          if("layout/item_network_state_error_0".equals(tag)) {
            return new ItemNetworkStateErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_network_state_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNETWORKSTATELOADING: {
          if("layout/item_network_state_loading_0".equals(tag)) {
            return new ItemNetworkStateLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_network_state_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNETWORKSTATEMOREERROR: {
          if("layout/item_network_state_more_error_0".equals(tag)) {
            return new ItemNetworkStateMoreErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_network_state_more_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNETWORKSTATEMORELOADING: {
          if("layout/item_network_state_more_loading_0".equals(tag)) {
            return new ItemNetworkStateMoreLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_network_state_more_loading is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns null for a null or empty array; otherwise only the first view's tag is read, and a
   * missing tag throws as in the single-view form.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id that has no entry in InnerBrLookup, as SparseArray.get does for a
    // missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the reverse of BR: each id from 0 to 12 maps to the variable name with that value, so
   * any new BR field needs a matching entry here.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "buttonText");
      sKeys.put(2, "fragment");
      sKeys.put(3, "groupName");
      sKeys.put(4, "item");
      sKeys.put(5, "message");
      sKeys.put(6, "negativeButtonText");
      sKeys.put(7, "photo");
      sKeys.put(8, "positiveButtonText");
      sKeys.put(9, "progress");
      sKeys.put(10, "retryCallback");
      sKeys.put(11, "title");
      sKeys.put(12, "viewModel");
    }
  }

  /**
   * Maps each layout tag to its R.layout id; the keys are the same strings that getDataBinder
   * compares with the view tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/item_network_state_empty_0", com.cyrelia.framework.R.layout.item_network_state_empty);
      sKeys.put("layout/item_network_state_error_0", com.cyrelia.framework.R.layout.item_network_state_error);
      sKeys.put("layout/item_network_state_loading_0", com.cyrelia.framework.R.layout.item_network_state_loading);
      sKeys.put("layout/item_network_state_more_error_0", com.cyrelia.framework.R.layout.item_network_state_more_error);
      sKeys.put("layout/item_network_state_more_loading_0", com.cyrelia.framework.R.layout.item_network_state_more_loading);
    }
  }
}
