/*
 * Defines the typed handle for the fragment_dialog_confirm layout: four TextView references for
 * the negative and positive buttons, the description and the title, plus five bindable values for
 * the title, the message, the two button labels and the owning ConfirmDialogFragment. The setters
 * are abstract, so a concrete subclass decides how a new value reaches the views, while the
 * getters here just return the last stored value. Instances come from the static inflate and bind
 * factories, which all funnel into ViewDataBinding with the same layout id. The overloads without
 * a component argument fill in DataBindingUtil's default component.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.camera_otg.R;
import com.cyrelia.camera_otg.common.dialog.ConfirmDialogFragment;

public abstract class FragmentDialogConfirmBinding extends ViewDataBinding {
  /**
   * The view references are final and assigned once from the constructor, so they point at the
   * same views for the binding's whole lifetime.
   */
  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected CharSequence mTitle;

  /**
   * The message is typed String, while the other texts are CharSequence, so styled span text
   * cannot be passed as the message.
   */
  @Bindable
  protected String mMessage;

  @Bindable
  protected CharSequence mNegativeButtonText;

  @Bindable
  protected CharSequence mPositiveButtonText;

  /**
   * The dialog that owns these views; it is null until setFragment runs.
   */
  @Bindable
  protected ConfirmDialogFragment mFragment;

  protected FragmentDialogConfirmBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, TextView tv01, TextView tv02, TextView tvDesc, TextView tvTitle) {
    // The superclass must be initialised with the component, root and local field count before the
    // view fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  public abstract void setTitle(@Nullable CharSequence title);

  public abstract void setMessage(@Nullable String message);

  public abstract void setNegativeButtonText(@Nullable CharSequence negativeButtonText);

  public abstract void setPositiveButtonText(@Nullable CharSequence positiveButtonText);

  public abstract void setFragment(@Nullable ConfirmDialogFragment fragment);

  /**
   * Each getter returns whatever the matching setter last stored, or null if that setter has not
   * run yet.
   */
  @Nullable
  public CharSequence getTitle() {
    return mTitle;
  }

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  @Nullable
  public CharSequence getNegativeButtonText() {
    return mNegativeButtonText;
  }

  @Nullable
  public CharSequence getPositiveButtonText() {
    return mPositiveButtonText;
  }

  @Nullable
  public ConfirmDialogFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component. With attachToRoot false,
    // root still supplies layout parameters but the inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
  */
  @NonNull
  @Deprecated
  public static FragmentDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the fixed layout id, so this class always describes
    // fragment_dialog_confirm.
    return ViewDataBinding.<FragmentDialogConfirmBinding>inflateInternal(inflater, R.layout.fragment_dialog_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all, so no parent layout parameters are applied and the caller
    // must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
  */
  @NonNull
  @Deprecated
  public static FragmentDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogConfirmBinding>inflateInternal(inflater, R.layout.fragment_dialog_confirm, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; it has to be the root of fragment_dialog_confirm,
   * because the lookup is keyed by that layout id.
   */
  public static FragmentDialogConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)} instead.
  */
  @Deprecated
  public static FragmentDialogConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id maps to a binding of this type.
    return (FragmentDialogConfirmBinding)bind(component, view, R.layout.fragment_dialog_confirm);
  }
}
