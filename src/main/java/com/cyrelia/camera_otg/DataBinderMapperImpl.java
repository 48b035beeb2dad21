/*
 * Maps this module's layout resource ids to their generated binding classes for the data binding
 * library. A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a local index from
 * 1 to 13. getDataBinder then checks the root view's tag against the expected "layout/<name>_0"
 * string before building the matching binding. getLayoutId runs the other way, from such a tag to
 * the resource id, and convertBrIdToString turns the ids from BR back into names.
 * collectDependencies supplies the mappers of the base adapters and of the com.cyrelia.framework
 * package.
 */
package com.cyrelia.camera_otg;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.camera_otg.databinding.ActivityPhotoViewBindingImpl;
import com.cyrelia.camera_otg.databinding.FragmentCameraOtgBindingImpl;
import com.cyrelia.camera_otg.databinding.FragmentChangeGroupBindingImpl;
import com.cyrelia.camera_otg.databinding.FragmentDialogConfirmBindingImpl;
import com.cyrelia.camera_otg.databinding.FragmentDialogMessageBindingImpl;
import com.cyrelia.camera_otg.databinding.FragmentPhotoObjectBindingImpl;
import com.cyrelia.camera_otg.databinding.FragmentUploadConfigBindingImpl;
import com.cyrelia.camera_otg.databinding.FragmentUploadedPgBindingImpl;
import com.cyrelia.camera_otg.databinding.FragmentWebBindingImpl;
import com.cyrelia.camera_otg.databinding.ItemNetworkStateEmptyBindingImpl;
import com.cyrelia.camera_otg.databinding.ItemPhotoListBindingImpl;
import com.cyrelia.camera_otg.databinding.ItemTagPhotoGroupBindingImpl;
import com.cyrelia.camera_otg.databinding.ItemUploadedPhotoListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not a layout of this module" in the checks below.
   */
  private static final int LAYOUT_ACTIVITYPHOTOVIEW = 1;

  private static final int LAYOUT_FRAGMENTCAMERAOTG = 2;

  private static final int LAYOUT_FRAGMENTCHANGEGROUP = 3;

  private static final int LAYOUT_FRAGMENTDIALOGCONFIRM = 4;

  private static final int LAYOUT_FRAGMENTDIALOGMESSAGE = 5;

  private static final int LAYOUT_FRAGMENTPHOTOOBJECT = 6;

  private static final int LAYOUT_FRAGMENTUPLOADCONFIG = 7;

  private static final int LAYOUT_FRAGMENTUPLOADEDPG = 8;

  private static final int LAYOUT_FRAGMENTWEB = 9;

  private static final int LAYOUT_ITEMNETWORKSTATEEMPTY = 10;

  private static final int LAYOUT_ITEMPHOTOLIST = 11;

  private static final int LAYOUT_ITEMTAGPHOTOGROUP = 12;

  private static final int LAYOUT_ITEMUPLOADEDPHOTOLIST = 13;

  /**
   * The capacity of 13 matches the thirteen entries put in the static block, so the array does not
   * need to grow while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each resource id gets its own local index, so the switch in getDataBinder can use
    // compile-time constants instead of R.layout values.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_view, LAYOUT_ACTIVITYPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_otg, LAYOUT_FRAGMENTCAMERAOTG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_group, LAYOUT_FRAGMENTCHANGEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_confirm, LAYOUT_FRAGMENTDIALOGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_message, LAYOUT_FRAGMENTDIALOGMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_object, LAYOUT_FRAGMENTPHOTOOBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upload_config, LAYOUT_FRAGMENTUPLOADCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_uploaded_pg, LAYOUT_FRAGMENTUPLOADEDPG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_network_state_empty, LAYOUT_ITEMNETWORKSTATEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_list, LAYOUT_ITEMPHOTOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tag_photo_group, LAYOUT_ITEMTAGPHOTOGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_uploaded_photo_list, LAYOUT_ITEMUPLOADEDPHOTOLIST);
  }

  /**
   * Builds the binding for a single inflated root view: it looks up the local index, requires a
   * tag, and constructs the class that matches that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here. That skips the whole block, so the method returns null
    // instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for this module's layouts, and a missing tag fails with a
      // RuntimeException before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPHOTOVIEW: {
          // Only the exact "_0" tag string is accepted. For example, a view inflated from
          // fragment_photo_object but tagged with anything else reaches the throw below, and the
          // received tag appears in the message.
          if("layout/activity_photo_view_0".equals(tag)) {
            return new ActivityPhotoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERAOTG: {
          if("layout/fragment_camera_otg_0".equals(tag)) {
            return new FragmentCameraOtgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera_otg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEGROUP: {
          if("layout/fragment_change_group_0".equals(tag)) {
            return new FragmentChangeGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_group is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGCONFIRM: {
          if("layout/fragment_dialog_confirm_0".equals(tag)) {
            return new FragmentDialogConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGMESSAGE: {
          if("layout/fragment_dialog_message_0".equals(tag)) {
            return new FragmentDialogMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOOBJECT: {
          if("layout/fragment_photo_object_0".equals(tag)) {
            return new FragmentPhotoObjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_object is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPLOADCONFIG: {
          if("layout/fragment_upload_config_0".equals(tag)) {
            return new FragmentUploadConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_config is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPLOADEDPG: {
          if("layout/fragment_uploaded_pg_0".equals(tag)) {
            return new FragmentUploadedPgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_uploaded_pg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEB: {
          if("layout/fragment_web_0".equals(tag)) {
            return new FragmentWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNETWORKSTATEEMPTY: {
          if("layout/item_network_state_empty_0".equals(tag)) {
            return new ItemNetworkStateEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_network_state_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOLIST: {
          if("layout/item_photo_list_0".equals(tag)) {
            return new ItemPhotoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAGPHOTOGROUP: {
          if("layout/item_tag_photo_group_0".equals(tag)) {
            return new ItemTagPhotoGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tag_photo_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUPLOADEDPHOTOLIST: {
          if("layout/item_uploaded_photo_list_0".equals(tag)) {
            return new ItemUploadedPhotoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_uploaded_photo_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout is not in INTERNAL_LAYOUT_ID_LOOKUP; every known layout either
    // returns a binding or throws above.
    return null;
  }

  /**
   * Array form for a layout with several root views. It applies the same lookup and tag check as
   * the single-view form, but to the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read, so there is no index exception.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this form returns null for all layouts of this
    // module.
    return null;
  }

  /**
   * Turns a layout tag such as "layout/fragment_web_0" into R.layout.fragment_web. Both a null tag
   * and an unknown tag give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a tag that is not in the table, and that null is mapped to 0
    // below instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a BR id in InnerBrLookup, for example 11 gives "title". SparseArray.get returns null
   * for any id outside 0 to 12.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call creates new mapper instances, one for the library's base adapters and one for
   * com.cyrelia.framework. This lets bindings declared in those packages resolve through this
   * mapper's caller.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cyrelia.framework.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built on first access, when the JVM initializes the class, rather
   * than when the outer mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      // These numbers must stay equal to the constants in BR, or convertBrIdToString would return
      // the wrong name.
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
   * Keys are exactly the tag strings accepted by getDataBinder, so getLayoutId and getDataBinder
   * agree on which tags are valid.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_photo_view_0", R.layout.activity_photo_view);
      sKeys.put("layout/fragment_camera_otg_0", R.layout.fragment_camera_otg);
      sKeys.put("layout/fragment_change_group_0", R.layout.fragment_change_group);
      sKeys.put("layout/fragment_dialog_confirm_0", R.layout.fragment_dialog_confirm);
      sKeys.put("layout/fragment_dialog_message_0", R.layout.fragment_dialog_message);
      sKeys.put("layout/fragment_photo_object_0", R.layout.fragment_photo_object);
      sKeys.put("layout/fragment_upload_config_0", R.layout.fragment_upload_config);
      sKeys.put("layout/fragment_uploaded_pg_0", R.layout.fragment_uploaded_pg);
      sKeys.put("layout/fragment_web_0", R.layout.fragment_web);
      sKeys.put("layout/item_network_state_empty_0", R.layout.item_network_state_empty);
      sKeys.put("layout/item_photo_list_0", R.layout.item_photo_list);
      sKeys.put("layout/item_tag_photo_group_0", R.layout.item_tag_photo_group);
      sKeys.put("layout/item_uploaded_photo_list_0", R.layout.item_uploaded_photo_list);
    }
  }
}
