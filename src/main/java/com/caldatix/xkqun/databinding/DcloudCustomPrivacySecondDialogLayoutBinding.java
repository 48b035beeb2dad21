/*
 * Gives typed access to the views of the second privacy dialog layout, which uses the same child
 * ids and view types as the first privacy dialog binding. inflate creates the layout and passes
 * its root to bind, and bind can also wrap a view inflated elsewhere. Each required child is
 * located by id, and the first one not found makes bind throw a NullPointerException carrying its
 * resource name. The root has to be a LinearLayout and doubles as the content layout.
 */
package com.caldatix.xkqun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatix.xkqun.R;

public final class DcloudCustomPrivacySecondDialogLayoutBinding implements ViewBinding {
  /**
   * Root view handed to bind; getRoot returns it, and llContentLayout points at it too.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCustomPrivacyCancel;

  @NonNull
  public final Button btnCustomPrivacySure;

  @NonNull
  public final Button btnCustomPrivacyVisitor;

  @NonNull
  public final LinearLayout llButtonsWithVisitor;

  /**
   * Alias of the root view, assigned from the cast root rather than found by id.
   */
  @NonNull
  public final LinearLayout llContentLayout;

  @NonNull
  public final TextView tvCustomPrivacyTitle;

  @NonNull
  public final TextView tvPrivacyContent;

  private DcloudCustomPrivacySecondDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCustomPrivacyCancel, @NonNull Button btnCustomPrivacySure,
      @NonNull Button btnCustomPrivacyVisitor, @NonNull LinearLayout llButtonsWithVisitor,
      @NonNull LinearLayout llContentLayout, @NonNull TextView tvCustomPrivacyTitle,
      @NonNull TextView tvPrivacyContent) {
    this.rootView = rootView;
    this.btnCustomPrivacyCancel = btnCustomPrivacyCancel;
    this.btnCustomPrivacySure = btnCustomPrivacySure;
    this.btnCustomPrivacyVisitor = btnCustomPrivacyVisitor;
    this.llButtonsWithVisitor = llButtonsWithVisitor;
    this.llContentLayout = llContentLayout;
    this.tvCustomPrivacyTitle = tvCustomPrivacyTitle;
    this.tvPrivacyContent = tvPrivacyContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcloudCustomPrivacySecondDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the caller adds the returned root
    // where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcloudCustomPrivacySecondDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the parent is used only for layout parameters; the explicit
    // addView below does the attaching, and it requires a parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dcloud_custom_privacy_second_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcloudCustomPrivacySecondDialogLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The first failed lookup in this sequence ends the block, so only that child's id reaches
      // the exception even if later ones are also absent.
      id = R.id_2.btn_custom_privacy_cancel;
      Button btnCustomPrivacyCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomPrivacyCancel == null) {
        break missingId;
      }

      id = R.id_2.btn_custom_privacy_sure;
      Button btnCustomPrivacySure = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomPrivacySure == null) {
        break missingId;
      }

      id = R.id_2.btn_custom_privacy_visitor;
      Button btnCustomPrivacyVisitor = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomPrivacyVisitor == null) {
        break missingId;
      }

      id = R.id_2.ll_buttons_with_visitor;
      LinearLayout llButtonsWithVisitor = ViewBindings.findChildViewById(rootView, id);
      if (llButtonsWithVisitor == null) {
        break missingId;
      }

      // Taken from the root, not by id; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout llContentLayout = (LinearLayout) rootView;

      id = R.id_2.tv_custom_privacy_title;
      TextView tvCustomPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomPrivacyTitle == null) {
        break missingId;
      }

      id = R.id_2.tv_privacy_content;
      TextView tvPrivacyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyContent == null) {
        break missingId;
      }

      return new DcloudCustomPrivacySecondDialogLayoutBinding((LinearLayout) rootView,
          btnCustomPrivacyCancel, btnCustomPrivacySure, btnCustomPrivacyVisitor,
          llButtonsWithVisitor, llContentLayout, tvCustomPrivacyTitle, tvPrivacyContent);
    }
    // Runs only after a break; id is the missing child's id, turned into its package:type/name
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
